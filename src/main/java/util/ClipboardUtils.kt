package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts a text on the device's clipboard (nothing without a context). */
object ClipboardUtils {

    @JvmStatic
    fun copy(context: Context?, label: String, text: String?) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    @JvmStatic
    fun copyToClipboard(context: Context?, label: String, text: String?) = copy(context, label, text)
}
