/*
 * Builds the success dialog with a fixed title, a message made by filling a format string with the
 * Builder's text, an optional icon and an OK button that dismisses it.
 */
package dialog

import android.content.Context
import androidx.annotation.DrawableRes
import br.com.velrerix.lagoinha.R

/** A payment's success: its image and a text for the donor, with a button that closes it. */
class SuccessDialog private constructor(context: Context) : AppDialog(context) {

    class Builder(private val context: Context) {
        /**
         * 0 means no image, and build() then skips setIcon.
         */
        @DrawableRes private var imageRes = 0
        private var text: String? = null

        fun setImage(@DrawableRes image: Int) = apply { imageRes = image }

        fun setText(text: String) = apply { this.text = text }

        fun build(): SuccessDialog = SuccessDialog(context).apply {
            setTitle(R.string.payment_success_title)
            // A text that was never set fills the format as an empty string, not as "null".
            setMessage(context.getString(R.string.payment_success_msg, text.orEmpty()))
            if (imageRes != 0) setIcon(imageRes)
            setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
        }
    }
}
