/*
 * Builds a MessageDialog only through its Builder, since the constructor is private. The Builder's
 * setters store each setting and return the Builder so calls can be chained, and build() applies
 * everything to a new dialog.
 */
package dialog

import android.content.Context
import android.content.DialogInterface

/**
 * A message with a title, an optional action button and, when closeable, a close button that
 * calls the close listener.
 */
class MessageDialog private constructor(context: Context) : AppDialog(context) {

    class Builder(private val context: Context) {
        private var cancelable = true
        private var closeable = false
        /**
         * Defaults to a no-op, so a closeable dialog with no listener set simply dismisses.
         */
        private var onClose: () -> Unit = {}
        private var title: String? = null
        private var message: String? = null
        /**
         * Keeps the label and its listener together; while null, build() adds no positive button.
         */
        private var positive: Pair<String, DialogInterface.OnClickListener>? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setCloseable(closeable: Boolean) = apply { this.closeable = closeable }

        fun setOnCloseListener(listener: () -> Unit) = apply { onClose = listener }

        fun setTitleAndMessage(title: String, message: String) = apply {
            this.title = title
            this.message = message
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener) = apply { positive = text to listener }

        /**
         * Each call makes a new dialog from the current settings, so one Builder can produce
         * several dialogs.
         */
        fun build(): MessageDialog = MessageDialog(context).apply {
            setCancelable(cancelable)
            // Title and message stay null unless setTitleAndMessage was called, and they are
            // passed to the dialog as they are.
            setTitle(title)
            setMessage(message)
            positive?.let { (text, listener) -> setButton(DialogInterface.BUTTON_POSITIVE, text, listener) }
            if (closeable) {
                // The close button takes the negative slot, so a closeable dialog can show both it
                // and the positive button.
                setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(br.com.velrerix.lagoinha.R.string.label_close)) { dialog, _ ->
                    dialog.dismiss()
                    // Runs after dismiss(), so the listener runs once the dialog has been told to
                    // close.
                    onClose()
                }
            }
        }
    }
}
