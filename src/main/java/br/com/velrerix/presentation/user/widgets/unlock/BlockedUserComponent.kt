package br.com.velrerix.presentation.user.widgets.unlock

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.lagoinha.R
import com.google.android.gms.safetynet.SafetyNet
import dialog.AppDialog
import utils.ToastUtils

/**
 * The notice shown to a person whom the backend blocked from paying (it answers 423): they can
 * write or call the church, or solve the reCAPTCHA challenge, whose token [unlockUser] sends to
 * unlock them.
 */
class BlockedUserComponent(
    private val context: Context,
    private val activity: Activity,
    private val sendEmail: (String?) -> Unit,
    private val callPhone: (String?) -> Unit,
    private val unlockUser: (String) -> Unit,
) {

    /** Whether [error] is the backend's refusal of a blocked person. */
    fun isUserBlocked(error: Throwable?): Boolean = (error as? PaymentErrorThrowable)?.code == BLOCKED_STATUS

    /** The notice, with the church's [email] and [phone] where it has them. */
    fun buildBlockedUserDialog(email: String?, phone: String?): AppDialog = BlockedUserDialog(context).apply {
        setTitle(R.string.blocked_user_title)
        setMessage(context.getString(R.string.blocked_user_msg))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.blocked_user_unlock)) { _, _ -> solveChallenge() }
        if (!email.isNullOrBlank()) {
            setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.label_email)) { _, _ -> sendEmail(email) }
        }
        if (!phone.isNullOrBlank()) {
            setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.label_call)) { _, _ -> callPhone(phone) }
        }
    }

    fun checkErrorUnlockUser(error: Throwable?): Boolean = isUserBlocked(error)

    fun onUnlockUserFlow(email: String?, phone: String?): AppDialog = buildBlockedUserDialog(email, phone)

    /** The unlock's progress, success and failure, each a dialog to show. */
    fun loadingState(): AppDialog = stateDialog(R.string.blocked_user_unlocking)

    fun successState(): AppDialog = stateDialog(R.string.blocked_user_unlocked)

    fun errorState(): AppDialog = stateDialog(R.string.blocked_user_unlock_error)

    private fun stateDialog(message: Int): AppDialog = BlockedUserDialog(context).apply {
        setMessage(context.getString(message))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }

    private fun solveChallenge() {
        SafetyNet.getClient(activity)
            .verifyWithRecaptcha(SITE_KEY)
            .addOnSuccessListener(activity) { response ->
                val token = response.tokenResult
                if (token.isNullOrEmpty()) ToastUtils.showToast(activity, R.string.payment_captcha_error)
                else unlockUser(token)
            }
            .addOnFailureListener(activity) { ToastUtils.showToast(activity, R.string.payment_captcha_error) }
    }

    /** The same checks and dialogs under the names the live's donation calls them by. */
    fun isUnlockError(error: Throwable?): Boolean = isUserBlocked(error)

    fun createDialog(email: String?, phone: String?): AppDialog = buildBlockedUserDialog(email, phone)

    /** The unlock's progress, success and failure, each a dialog to show. */
    fun loadingDialog(): AppDialog = unlockStateDialog(R.string.live_detail_unlock_loading)

    fun successDialog(): AppDialog = unlockStateDialog(R.string.live_detail_unlock_success)

    fun errorDialog(): AppDialog = unlockStateDialog(R.string.live_detail_unlock_error)

    private fun unlockStateDialog(message: Int): AppDialog = BlockedUserDialog(context).apply {
        setMessage(context.getString(message))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }

    private class BlockedUserDialog(context: Context) : AppDialog(context)

    private companion object {
        const val BLOCKED_STATUS = 423
        const val SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"
    }
}
