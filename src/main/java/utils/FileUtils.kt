package utils

import android.content.Context
import java.io.File

object FileUtils {

    /** A new empty file for a photo, in the app's cache (the FileProvider shares it with the camera). */
    @JvmStatic
    fun createImageFile(context: Context): File = File.createTempFile("photo_", ".jpg", context.cacheDir)
}
