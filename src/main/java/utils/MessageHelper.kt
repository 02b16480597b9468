package utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import br.com.velrerix.lagoinha.R
import com.google.android.material.snackbar.Snackbar as MaterialSnackbar

/**
 * Short messages shown as a snackbar at the bottom of the given view's screen; errors on the
 * error colour.
 */
object MessageHelper {

    /** Java callers reach the helpers through this field. */
    @JvmField
    val snackbars: MessageHelper = this

    @JvmStatic
    fun show(context: Context, view: View, @StringRes messageRes: Int) = show(context, view, context.getString(messageRes))

    @JvmStatic
    fun show(context: Context, view: View, message: String?) {
        MaterialSnackbar.make(view, message.orEmpty(), MaterialSnackbar.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showMessage(context: Context, view: View, @StringRes messageRes: Int) = show(context, view, messageRes)

    @JvmStatic
    fun showSnackbar(context: Context, view: View, @StringRes messageRes: Int) = show(context, view, messageRes)

    @JvmStatic
    fun showError(context: Context, view: View, @StringRes messageRes: Int) = showError(context, view, context.getString(messageRes))

    @JvmStatic
    fun showError(context: Context, view: View, message: String?) {
        MaterialSnackbar.make(view, message.orEmpty(), MaterialSnackbar.LENGTH_LONG)
            .setBackgroundTint(ContextCompat.getColor(context, R.color.base_error))
            .show()
    }

    @JvmStatic
    fun showErrorMessage(context: Context, view: View, message: String?) = showError(context, view, message)

    object Snackbar {
        fun show(context: Context, view: View, @StringRes messageRes: Int) = MessageHelper.show(context, view, messageRes)
    }
}
