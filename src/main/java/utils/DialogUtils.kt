package utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.user.login.LoginActivity

/**
 * Builds the app's alert dialogs. "Right" is the positive (rightmost) button, "left" the negative
 * one. The dialogs are returned unshown unless the name says show.
 */
object DialogUtils {

    @JvmStatic
    @JvmOverloads
    fun createDialog(
        context: Context,
        title: String?,
        message: String?,
        onClickRight: DialogInterface.OnClickListener?,
        textRight: String?,
        onClickLeft: DialogInterface.OnClickListener? = null,
        textLeft: String? = null,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(textRight, onClickRight)
        .apply { if (textLeft != null) setNegativeButton(textLeft, onClickLeft) }
        .create()

    /** Three choices: the first on the positive button, the second on the negative, the third on the neutral. */
    @JvmStatic
    fun createDialogWithNeutralButton(
        context: Context,
        title: String?,
        message: String?,
        onClickFirst: DialogInterface.OnClickListener?,
        textFirst: String?,
        onClickSecond: DialogInterface.OnClickListener?,
        textSecond: String?,
        onClickThird: DialogInterface.OnClickListener?,
        textThird: String?,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(textFirst, onClickFirst)
        .setNegativeButton(textSecond, onClickSecond)
        .setNeutralButton(textThird, onClickThird)
        .create()

    @JvmStatic
    fun showMessage(
        activity: Activity,
        title: String?,
        message: String?,
        onClick: DialogInterface.OnClickListener?,
        buttonText: String?,
    ): AlertDialog = createDialog(activity, title, message, onClick, buttonText)

    /** Shows [messageRes] with an OK button that closes it. */
    @JvmStatic
    fun showMessage(activity: Activity, @StringRes messageRes: Int): AlertDialog =
        createDialog(activity, null, activity.getString(messageRes), null, activity.getString(android.R.string.ok))
            .also { it.show() }

    /** A list of [optionsIDs]; picking one calls [optionsFunc] with its index. */
    @JvmStatic
    fun showListDialog(
        context: Context,
        title: String?,
        cancelableFunc: DialogInterface.OnClickListener?,
        cancelLabel: String?,
        @ArrayRes optionsIDs: Int,
        optionsFunc: DialogInterface.OnClickListener,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setItems(optionsIDs, optionsFunc)
        .setNegativeButton(cancelLabel, cancelableFunc)
        .create()

    /** Tells a guest to sign in; the positive button opens the sign-in screen for [requestCode]. */
    @JvmStatic
    fun loginRequiredDialog(activity: Activity, requestCode: Int): AlertDialog = createDialog(
        activity,
        activity.getString(R.string.login_required_title),
        activity.getString(R.string.login_required_message),
        { _, _ -> activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode) },
        activity.getString(R.string.login_required_positive),
        null,
        activity.getString(R.string.login_required_negative),
    )

    @JvmStatic
    fun createLoginDialog(activity: Activity, requestCode: Int): AlertDialog = loginRequiredDialog(activity, requestCode)

    /** Tells that the action needs a signed-in person ([requestCode] names the action). */
    @JvmStatic
    fun createDialog(activity: Activity, requestCode: Int): AlertDialog = loginRequiredDialog(activity, requestCode)
}
