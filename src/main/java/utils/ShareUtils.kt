package utils

import android.content.Context
import android.content.Intent

object ShareUtils {
    /**
     * Offers [text] (with [title] as subject) to the apps that share text, in a chooser titled
     * [chooserTitle].
     */
    fun share(context: Context, title: String, text: String?, chooserTitle: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
