/*
 * Builds an information dialog. Its cancelable flag is fixed when the Builder is created, and its
 * message is set before build().
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import dialog.AppDialog

/**
 * A message with an "OK" button that closes it.
 */
class InfoDialog private constructor(context: Context) : AppDialog(context) {

    class Builder(private val context: Context, private val cancelable: Boolean) {
        /**
         * Starts empty, so a dialog built without setMessage shows an empty message.
         */
        private var message: String = ""

        fun setMessage(message: String) = apply { this.message = message }

        fun build(): InfoDialog = InfoDialog(context).apply {
            setCancelable(cancelable)
            setMessage(message)
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
        }
    }
}
