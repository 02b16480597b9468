/*
 * Extension functions that wire the payment options binding to DonationViewModel. Each setup
 * observes the donation type's payment options, or the chosen recurrence or payment type, and
 * shows or hides a view with the owner's lifecycle; the method buttons set the payment type in the
 * view model. The remaining functions build the loading, error and success dialogs for a payment
 * type and wire in the caller's callbacks.
 */
package br.com.velrerix.presentation.donation.options

import android.view.View
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.databinding.PaymentOptionsBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.donation.DonationOptionItem
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.presentation.paymentnew.model.Recurrence
import dialog.AppDialog
import dialog.MessageDialog
import dialog.SuccessDialog
import dialog.ThankYouDialog
import dialogs.LoadingDialog

/*
 * The older donation sheet's payment page (DonationInfoFragment): what it shows for the donation
 * type's options and the choices made in the view model, and its result dialogs.
 */

/** Installments only for a single card payment. */
internal fun PaymentOptionsBinding.setupInstallments(viewModel: DonationViewModel, owner: LifecycleOwner) {
    // Installments are hidden only for MONTHLY and shown for any other recurrence.
    viewModel.getRecurrencePeriodData().observe(owner) { installments.shown(it != Recurrence.MONTHLY) }
}

/** The recurrence choice only for types that take it; the day only for a monthly one. */
internal fun PaymentOptionsBinding.setupRecurrencePeriod(viewModel: DonationViewModel, owner: LifecycleOwner) {
    // The recurrence choice follows the type's isRecurrenceEnabled flag, and the cycle (day) group
    // shows only while MONTHLY is chosen.
    viewModel.getDonationDomainData().observe(owner) { recurrenceTypeRadioGroup.shown(it.paymentOptions.isRecurrenceEnabled) }
    viewModel.getRecurrencePeriodData().observe(owner) { recurrenceCycleRadioGroup.shown(it == Recurrence.MONTHLY) }
}

/** The card list for a card payment, the CPF for the others. */
internal fun PaymentOptionsBinding.setupPaymentOptionsVisibility(viewModel: DonationViewModel, owner: LifecycleOwner) {
    // Exactly one of the two shows: the card list for CREDIT_CARD, the number field for BILLET.
    viewModel.getPaymentTypeData().observe(owner) {
        creditCards.shown(it == PaymentTypeUI.CREDIT_CARD)
        cardNumberEditText.shown(it != PaymentTypeUI.CREDIT_CARD)
    }
}

internal fun PaymentOptionsBinding.setupBilletOption(viewModel: DonationViewModel, owner: LifecycleOwner) {
    viewModel.getDonationDomainData().observe(owner) { billetButton.shown(it.paymentOptions.billet) }
    billetButton.setOnClickListener { viewModel.setPaymentType(PaymentTypeUI.BILLET) }
}

/** Pix is sent as the sheet's non-card payment, as the billet is. */
internal fun PaymentOptionsBinding.setupPixOption(viewModel: DonationViewModel, owner: LifecycleOwner) {
    viewModel.getDonationDomainData().observe(owner) { pixButton.shown(it.paymentOptions.pixAvailable) }
    // Because pix selects BILLET, the loading and error dialogs below show the billet texts for a
    // pix payment.
    pixButton.setOnClickListener { viewModel.setPaymentType(PaymentTypeUI.BILLET) }
}

internal fun PaymentOptionsBinding.setupDonationButtons(viewModel: DonationViewModel, owner: LifecycleOwner) {
    viewModel.getDonationDomainData().observe(owner) { cardButton.shown(it.paymentOptions.creditCard) }
    cardButton.setOnClickListener { viewModel.setPaymentType(PaymentTypeUI.CREDIT_CARD) }
}

/**
 * Both warnings set the error on the field shown for the non-card payment.
 */
internal fun showCardNumberRequired(binding: PaymentOptionsBinding) {
    binding.cardNumberEditText.error = binding.root.context.getString(R.string.payment_warn_cpf_required)
}

internal fun showCardNumberInvalid(binding: PaymentOptionsBinding) {
    binding.cardNumberEditText.error = binding.root.context.getString(R.string.payment_warn_cpf_invalid)
}

/**
 * The dialog cannot be cancelled; any type other than BILLET gets the card text.
 */
internal fun createDialog(binding: PaymentOptionsBinding, type: PaymentTypeUI): AppDialog? =
    LoadingDialog.Builder(binding.root.context)
        .setCancelable(false)
        .setTitleAndMessage(
            R.string.payment_processing,
            if (type == PaymentTypeUI.BILLET) R.string.payment_processing_billet else R.string.payment_processing_card,
        )
        .build()

internal fun createErrorDialog(
    binding: PaymentOptionsBinding,
    type: PaymentTypeUI,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    error: Throwable?,
): AppDialog? {
    val context = binding.root.context
    // The type picks a pair of string resources: the billet texts for BILLET, the card texts for
    // everything else.
    val (title, message) = if (type == PaymentTypeUI.BILLET) {
        R.string.payment_billet_failed_title to R.string.payment_billet_failed_msg
    } else {
        R.string.payment_credit_card_failed_title to R.string.payment_credit_card_failed_msg
    }
    return MessageDialog.Builder(context)
        .setCloseable(true)
        .setOnCloseListener(onClose)
        .setTitleAndMessage(context.getString(title), error?.message ?: context.getString(message))
        .setPositiveButton(context.getString(R.string.label_try_again)) { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed before the retry runs.
            onRetry()
        }
        .build()
}

internal fun createSuccessDialog(
    binding: PaymentOptionsBinding,
    item: DonationOptionItem,
    userName: String?,
    onDismiss: () -> Unit,
): AppDialog? {
    val context = binding.root.context
    // ThankYouDialog shows exactly when isSimpleSuccess holds; for example, billetSuccess true
    // with billetNumber null gives hasCustomMessage false and isSimpleSuccess true. A card success
    // has both flags false, so it gets SuccessDialog with the user's name, as a billet or pix with
    // a code does.
    val dialog = if (item.hasCustomMessage || !item.isSimpleSuccess) {
        SuccessDialog.Builder(context).setImage(item.imageResId).setText(userName.orEmpty()).build()
    } else {
        ThankYouDialog.Builder(context).setImage(item.imageResId).build()
    }
    // onDismiss runs whenever the dialog is dismissed, whatever the cause.
    return dialog.also { it.setOnDismissListener { onDismiss() } }
}

/**
 * GONE rather than INVISIBLE, so hidden views give up their space in the layout.
 */
private fun View.shown(shown: Boolean) {
    visibility = if (shown) View.VISIBLE else View.GONE
}
