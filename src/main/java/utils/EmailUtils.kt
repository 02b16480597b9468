package utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object EmailUtils {

    /** Lets the user pick an e-mail app with a message to [to] already written. */
    @JvmStatic
    fun sendEmail(context: Context, to: String, subject: String?, text: String?, chooserTitle: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
