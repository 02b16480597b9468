/*
 * Builds a ConfirmDialog from string resource ids and two optional buttons. The Builder only
 * stores the settings, and build() applies them to a new dialog on each call.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import dialog.AppDialog

/**
 * A question with a title, a subtitle and a confirm and a cancel button.
 */
class ConfirmDialog private constructor(context: Context) : AppDialog(context) {

    /**
     * The context may be null here, but build() requires it: building with a null context throws
     * IllegalArgumentException.
     */
    class Builder(private val context: Context?) {
        private var cancelable = true
        /**
         * 0 means unset, and build() then skips the title or the message.
         */
        @StringRes private var titleRes = 0
        @StringRes private var subtitleRes = 0
        private var positive: Pair<String, DialogInterface.OnClickListener>? = null
        private var negative: Pair<String, DialogInterface.OnClickListener>? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setTitleAndSubtitle(@StringRes title: Int, @StringRes subtitle: Int) = apply {
            titleRes = title
            subtitleRes = subtitle
        }

        /**
         * setTitle, setTitles and setTexts all store the same two ids as setTitleAndSubtitle, so
         * whichever of them is called last wins.
         */
        fun setTitle(@StringRes title: Int, @StringRes subtitle: Int) = setTitleAndSubtitle(title, subtitle)

        fun setTitles(@StringRes title: Int, @StringRes subtitle: Int) = setTitleAndSubtitle(title, subtitle)

        fun setTexts(@StringRes title: Int, @StringRes subtitle: Int) = setTitleAndSubtitle(title, subtitle)

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener) = apply { positive = text to listener }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener) = apply { negative = text to listener }

        fun build(): ConfirmDialog = ConfirmDialog(requireNotNull(context)).apply {
            setCancelable(cancelable)
            if (titleRes != 0) setTitle(titleRes)
            // The subtitle id is turned into text here, because the dialog's setMessage takes text
            // rather than an id.
            if (subtitleRes != 0) setMessage(context.getString(subtitleRes))
            positive?.let { (text, listener) -> setButton(DialogInterface.BUTTON_POSITIVE, text, listener) }
            // A button that was never set is not added, so a dialog built without either setter
            // has no buttons.
            negative?.let { (text, listener) -> setButton(DialogInterface.BUTTON_NEGATIVE, text, listener) }
        }
    }
}
