package logging

import android.util.Log

/**
 * The app's log, under the tag "VelreRix".
 */
object Logger {
    @JvmStatic
    fun error(message: String) {
        Log.e("VelreRix", message)
    }
}
