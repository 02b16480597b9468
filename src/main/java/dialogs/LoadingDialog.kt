/*
 * Builds a loading dialog. The Builder stores string and drawable ids, and build() sets only the
 * texts and icon whose ids are nonzero. It also always puts a new ProgressBar in as the content
 * view.
 */
package dialogs

import android.content.Context
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dialog.AppDialog

/**
 * A dialog with a title, a subtitle and a spinner, shown while a request runs. Screens set the
 * two texts under several names.
 */
class LoadingDialog private constructor(context: Context) : AppDialog(context) {

    class Builder(private val context: Context) {
        /**
         * Defaults to true, so the user can dismiss the dialog unless setCancelable(false) is
         * called.
         */
        private var cancelable = true
        /**
         * For all three ids, 0 means unset, and build() skips that part.
         */
        @StringRes private var titleRes = 0
        @StringRes private var subtitleRes = 0
        @DrawableRes private var imageRes = 0

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setTitleAndSubtitle(@StringRes title: Int, @StringRes subtitle: Int) = apply {
            titleRes = title
            subtitleRes = subtitle
        }

        /**
         * These five setters each forward to setTitleAndSubtitle and overwrite the same two
         * fields. Note that setMessage here takes two ids and sets the title as well.
         */
        fun setTitle(@StringRes title: Int, @StringRes subtitle: Int) = setTitleAndSubtitle(title, subtitle)

        fun setTitles(@StringRes title: Int, @StringRes subtitle: Int) = setTitleAndSubtitle(title, subtitle)

        fun setTexts(@StringRes title: Int, @StringRes subtitle: Int) = setTitleAndSubtitle(title, subtitle)

        fun setMessage(@StringRes title: Int, @StringRes subtitle: Int) = setTitleAndSubtitle(title, subtitle)

        fun setTitleAndMessage(@StringRes title: Int, @StringRes message: Int) = setTitleAndSubtitle(title, message)

        fun setImage(@DrawableRes image: Int) = apply { imageRes = image }

        fun build(): LoadingDialog = LoadingDialog(context).apply {
            setCancelable(cancelable)
            if (titleRes != 0) setTitle(titleRes)
            if (subtitleRes != 0) setMessage(context.getString(subtitleRes))
            if (imageRes != 0) setIcon(imageRes)
            // The ProgressBar is created with no style or layout parameters, so it shows the
            // platform's default progress indicator.
            setView(ProgressBar(context))
        }
    }
}
