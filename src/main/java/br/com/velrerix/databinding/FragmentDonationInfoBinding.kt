/*
 * Binds the older donation sheet, whose root is a ViewFlipper with two pages, the amount page and
 * the payment page. The outer binding passes its binding component to an inner binding for each
 * page. It finds each page root by id, so every inner lookup runs only below its own page. The
 * viewModel property is a plain field: assigning it updates no view.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.ViewFlipper
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.donation.options.DonationViewModel
import com.google.android.material.textfield.TextInputLayout

/** Binding of layout/fragment_donation_value.xml: the amount of the older donation sheet. */
class InfoValueBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root) {
    val textInput: TextInputLayout = root.findViewById(R.id.text_input)
    val moneyEditText: EditText = root.findViewById(R.id.money_edit_text)
    val infoButton: Button = root.findViewById(R.id.info_button)
}

/**
 * Binding of layout/fragment_donation_payment_options.xml: the older sheet's payment page. The
 * installments list is one view, under the two names the code gives it.
 */
class PaymentOptionsBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root) {
    val backButton: Button = root.findViewById(R.id.back_button)
    val billetButton: Button = root.findViewById(R.id.billet_button)
    val pixButton: Button = root.findViewById(R.id.pix_button)
    val cardButton: Button = root.findViewById(R.id.card_button)
    val cardNumberEditText: EditText = root.findViewById(R.id.card_number_edit_text)
    val creditCards: RecyclerView = root.findViewById(R.id.credit_cards)
    val installments: AutoCompleteTextView = root.findViewById(R.id.installments)
    /**
     * This is the same view object as installments under a second name, so code using either name
     * reaches one list, and a change through one shows through the other.
     */
    val installmentsSpinner: AutoCompleteTextView = installments
    val recurrenceTypeRadioGroup: RadioGroup = root.findViewById(R.id.recurrence_type_radio_group)
    val recurrenceCycleRadioGroup: RadioGroup = root.findViewById(R.id.recurrence_cycle_radio_group)
    val donateButton: Button = root.findViewById(R.id.donate_button)
}

/** Binding of layout/fragment_donation_info.xml: the older donation sheet, amount then payment. */
class FragmentDonationInfoBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleBinding(bindingComponent, root) {
    /**
     * The root itself must be the flipper: if the layout's top element is not a ViewFlipper, this
     * cast throws while the binding is being built.
     */
    val paymentInfoOptionsViewflipper: ViewFlipper = root as ViewFlipper
    /**
     * Each page binding searches below the page root found here, so its lookups cannot pick up a
     * view from the other page.
     */
    val infoValueFragment = InfoValueBinding(bindingComponent, root.findViewById(R.id.info_value_fragment))
    val paymentOptionsFragment = PaymentOptionsBinding(bindingComponent, root.findViewById(R.id.payment_options_fragment))

    /**
     * Assigning this triggers no view update or observation; the binding only keeps the reference.
     */
    var viewModel: DonationViewModel? = null
}
