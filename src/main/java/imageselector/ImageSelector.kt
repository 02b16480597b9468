package imageselector

import android.app.Activity
import android.content.Context
import android.net.Uri
import java.io.File

/** What an [ImageSelector] tells while it reads the chosen file. */
interface ImageSelectorListener {
    fun onDismissed()
    fun onCancelled()
    fun onProgressChanged(progress: Int)
    fun onFileDownloaded(imagePath: String?, fromCamera: Boolean, usingCompressed: Boolean, success: Boolean, publicationID: String?)
}

/**
 * Reads a picked or photographed file ([handleResult], its address) into a file of the app's cache
 * and hands its path to [listener]; [cleanUp] forgets them (the cache keeps the copy being sent).
 */
class ImageSelector(private val context: Context, private val listener: ImageSelectorListener, private val activity: Activity) {

    private val copies = mutableListOf<File>()

    fun handleResult(uri: Uri?, sdkInt: Int) {
        if (uri == null) {
            listener.onCancelled()
            return
        }
        val copy = runCatching {
            val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "file"
            File.createTempFile("selected_", "_$name", context.cacheDir).also { file ->
                activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                copies.add(file)
            }
        }.getOrNull()
        listener.onProgressChanged(100)
        listener.onFileDownloaded(copy?.path, uri.scheme == "content" && uri.authority == PROVIDER, false, copy != null, null)
    }

    fun cleanUp(context: Context) {
        copies.clear()
    }

    private companion object {
        const val PROVIDER = "br.com.velrerix.lagoinha.provider"
    }
}
