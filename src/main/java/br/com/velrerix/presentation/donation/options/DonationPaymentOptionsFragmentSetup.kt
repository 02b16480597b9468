/*
 * Extension functions on PaymentOptionsBinding that wire up the donation payment form.
 * setupCreditCardList builds the card adapter with an add-card callback and a remove callback. It
 * keeps the adapter fed from creditCardViewModel's card list for the life of the view and returns
 * the adapter to the caller. setupPaymentOptions fills the installments dropdown with a cash entry
 * plus one entry per installment count.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Activity
import android.widget.ArrayAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.PaymentOptionsBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.DonationCreditCardsAdapter
import br.com.velrerix.presentation.donation.DonationPaymentOption
import utils.DialogUtils

internal fun PaymentOptionsBinding.setupCreditCardList(
    donationViewModel: DonationViewModel,
    creditCardViewModel: CreditCardViewModel,
    activity: Activity,
    viewLifecycleOwner: LifecycleOwner,
    onAddCardNeeded: () -> Unit
): DonationCreditCardsAdapter {

    val recyclerView = creditCards
    val context = recyclerView.context

    // In the first lambda, adding a card requires user data. Without it a login-required message
    // is shown, and otherwise the caller's onAddCardNeeded runs.
    val creditCardAdapter = DonationCreditCardsAdapter({
        if (donationViewModel.getUserData().value == null)
            DialogUtils.showMessage(activity, R.string.message_credit_card_login_required)
        else
            onAddCardNeeded.invoke()
    }) {
        // Removal is delegated to creditCardViewModel using the card's id.
        creditCardViewModel.removeCreditCard(it.id!!)
    }

    // The observer is bound to viewLifecycleOwner, so list updates stop once the fragment's view
    // is destroyed.
    creditCardViewModel.getCreditCards().observe(viewLifecycleOwner) {
        creditCardAdapter.submitList(it)
    }

    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = creditCardAdapter

    return creditCardAdapter
}

internal fun PaymentOptionsBinding.setupPaymentOptions(
    donationPaymentType: DonationPaymentOption
) {
    val paymentOptions = arrayListOf<String>()

    val context = installments.context
    // The cash entry is always first, at index 0.
    paymentOptions.add(context.getString(R.string.payment_hint_in_cash))

    val installments = donationPaymentType.paymentOptions.installments
    // Example: with installments = 3 the entries are cash, then 2 and 3 installments. With 1 or
    // fewer the range is empty and only cash remains.
    for (i in 2..installments) {
        paymentOptions.add(context.getString(R.string.payment_hint_installment_times, i))
    }
    val adapter = ArrayAdapter(
        context,
        R.layout.item_autocomplete_textview_donnation,
        paymentOptions
    )
    // this.installments is needed because the local val installments (an Int) hides the binding's
    // view of the same name.
    this.installments.setAdapter(adapter)
    this.installments.setListSelection(0)
}
