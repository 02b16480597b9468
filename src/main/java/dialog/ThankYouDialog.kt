/*
 * Builds the thank-you dialog with a fixed title, an optional icon and an OK button that dismisses
 * it; no message is set.
 */
package dialog

import android.content.Context
import androidx.annotation.DrawableRes
import br.com.velrerix.lagoinha.R

/** Thanks the donor, with an image, and closes with its button. */
class ThankYouDialog private constructor(context: Context) : AppDialog(context) {

    class Builder(private val context: Context) {
        /**
         * Stays 0 unless setImage is called, and build() adds an icon only when it is nonzero.
         */
        @DrawableRes private var imageRes = 0

        fun setImage(@DrawableRes image: Int) = apply { imageRes = image }

        fun build(): ThankYouDialog = ThankYouDialog(context).apply {
            setTitle(R.string.payment_thank_you)
            if (imageRes != 0) setIcon(imageRes)
            setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
        }
    }
}
