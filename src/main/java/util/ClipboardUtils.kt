package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts a text on the device's clipboard. */
object ClipboardUtils {

    @JvmStatic
    fun copy(context: Context, label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
