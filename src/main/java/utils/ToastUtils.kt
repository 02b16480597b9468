package utils

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {

    @JvmStatic
    fun show(activity: Activity, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(activity: Activity, @StringRes textID: Int) = show(activity, activity.getString(textID))

    @JvmStatic
    fun showToast(activity: Activity, message: String?) = show(activity, message)

    @JvmStatic
    fun showToast(activity: Activity, @StringRes textID: Int) = show(activity, textID)

    @JvmStatic
    fun showInfo(activity: Activity, @StringRes textID: Int) = show(activity, textID)

    @JvmStatic
    fun showAlert(activity: Activity, @StringRes textID: Int) = showError(activity, activity.getString(textID))

    @JvmStatic
    fun showError(activity: Activity, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showErrorToast(activity: Activity, message: String?) = showError(activity, message)
}

fun Activity.showToast(message: String?) = ToastUtils.show(this, message)
