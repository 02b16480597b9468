/*
 * Ties the payment steps to a PaymentViewModel through LiveData observers, ObservableField
 * callbacks and view listeners. Assigning viewModel marks the binding dirty, and executeBindings
 * wires each view model instance once, provided a lifecycle owner is set. The payment methods
 * model arrives later through paymentModel. The first instance is stored in model and wires method
 * visibility, CPF, cards and errors, while the same instance arriving again only refreshes the
 * method on show. Listeners that read model do nothing until one has arrived.
 */
package br.com.velrerix.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import adapter.BindableAdapter
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.donation.DonationOptionItem
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.CreditCardModel
import br.com.velrerix.presentation.paymentnew.model.PaymentMethodsModel
import br.com.velrerix.presentation.paymentnew.model.Recurrence
import creditcard.CreditCardForm

/**
 * Binding of layout/paymentnew_payment_fragment.xml, the payment sheet: a flipper with one child
 * per payment step. [viewModel] is bound as the layout's expressions would: the amount typed, the
 * value and payment messages, the methods the donation type takes, the CPF, the saved cards, the
 * installments and the recurrence go to and from the view model; the buttons call it.
 */
class FragmentPaymentBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * The header's fields are looked up inside the included header view, not in the root.
     */
    class Header(view: View) {
        val headerContent: TextView = view.findViewById(R.id.header_content)
    }

    class DonationOptions(view: View) {
        val donationOptionsList: RecyclerView = view.findViewById(R.id.donation_options_list)
    }

    /**
     * The core step's views, looked up inside the included core view.
     */
    class Core(view: View) {
        val paymentCoreHeader: LinearLayout = view.findViewById(R.id.payment_core_header)
        val paymentMethods: RadioGroup = view.findViewById(R.id.payment_methods)
        val methodBillet: RadioButton = view.findViewById(R.id.method_billet)
        val methodPix: RadioButton = view.findViewById(R.id.method_pix)
        val methodCard: RadioButton = view.findViewById(R.id.method_card)
        val cpfInput: EditText = view.findViewById(R.id.cpf_input)
        val cardSection: View = view.findViewById(R.id.card_section)
        val creditCardList: RecyclerView = view.findViewById(R.id.credit_card_list)
        val donationValueInput: AutoCompleteTextView = view.findViewById(R.id.donation_value_input)
        val recurrenceGroup: RadioGroup = view.findViewById(R.id.recurrence_group)
        val paymentError: TextView = view.findViewById(R.id.payment_error)
        val confirmButton: Button = view.findViewById(R.id.confirm_button)
        val paymentCreditCardAddContent: LinearLayout = view.findViewById(R.id.payment_credit_card_add_content)
        val creditCardForm: CreditCardForm = view.findViewById(R.id.credit_card_form)
        val addCreditCardButton: Button = view.findViewById(R.id.add_credit_card_button)
        val closeCreditCardButton: Button = view.findViewById(R.id.close_credit_card_button)
    }

    val paymentHeader = Header(root.findViewById(R.id.payment_header))
    val paymentStepFlipper: ViewFlipper = root.findViewById(R.id.payment_step_flipper)
    val paymentDonationOptions = DonationOptions(root.findViewById(R.id.payment_donation_options))
    val amountInput: EditText = root.findViewById(R.id.amount_input)
    val amountMessage: TextView = root.findViewById(R.id.amount_message)
    val amountButton: Button = root.findViewById(R.id.amount_button)
    val paymentCoreFragment = Core(root.findViewById(R.id.payment_core_fragment))
    val billetCode: TextView = root.findViewById(R.id.billet_code)
    val billetUrl: TextView = root.findViewById(R.id.billet_url)
    val billetNote: TextView = root.findViewById(R.id.billet_note)
    val pixCode: TextView = root.findViewById(R.id.pix_code)

    /**
     * Assigning only marks the binding dirty, which hasPendingBindings then reports; it does not
     * itself request a rebind.
     */
    var viewModel: PaymentViewModel? = null
        set(value) {
            field = value
            dirty = true
        }

    private var dirty = false
    /**
     * The view model last wired, compared by identity, so the same instance is wired only once.
     */
    private var bound: PaymentViewModel? = null
    /**
     * The payment methods model last wired from paymentModel; null until the first one arrives.
     */
    private var model: PaymentMethodsModel? = null

    override fun executeBindings() {
        // Cleared first, so a pass that returns early for want of a view model or owner still
        // leaves no pending bindings.
        dirty = false
        val viewModel = viewModel ?: return
        val owner = lifecycleOwner ?: return
        if (bound === viewModel) return
        bound = viewModel
        val context = root.context
        val core = paymentCoreFragment

        viewModel.params.donationType.observe(owner) {
            // An empty or null name falls back to the description.
            paymentHeader.headerContent.text = it?.name?.ifEmpty { null } ?: it?.description
            core.recurrenceGroup.visibility = if (it?.isRecurrenceEnabled == true) View.VISIBLE else View.GONE
        }
        // Text is set only when it differs, so the echo from amountInput's own watcher stops here.
        // For example, typing 10 sets amountText to 10, and this callback sees the same text and
        // does nothing.
        follow(viewModel.amountText) { if (amountInput.text.toString() != it.orEmpty()) amountInput.setText(it) }
        amountInput.afterChange { viewModel.amountText.set(it) }
        amountButton.setOnClickListener { viewModel.submitValue() }
        // Message and args come from two LiveData, so both observers redraw with the latest of
        // each; with no args the resource is formatted with an empty array.
        val showMessage = {
            val args = viewModel.messageArgs.value.orEmpty()
            amountMessage.text = viewModel.message.value?.let { context.getString(it, *args) }
        }
        viewModel.message.observe(owner) { showMessage() }
        viewModel.messageArgs.observe(owner) { showMessage() }

        // One map serves both the click wiring here and each method's visibility once a model
        // arrives.
        val methods = mapOf(
            core.methodBillet to PaymentMethod.BILLET,
            core.methodPix to PaymentMethod.PIX,
            core.methodCard to PaymentMethod.CREDIT_CARD,
        )
        methods.forEach { (button, method) ->
            button.setOnClickListener {
                viewModel.selectMethod(method)
                viewModel.enableConfirm()
            }
        }
        // One CPF feeds both card and pix payments; text typed before any model arrives is not
        // stored.
        core.cpfInput.afterChange { cpf ->
            model?.let {
                it.cardPayment.cpf.set(cpf)
                it.pixPayment.cpf.set(cpf)
            }
        }
        // Stores the text of the picked entry as the installment choice, and only once a model
        // exists.
        core.donationValueInput.setOnItemClickListener { parent, _, position, _ ->
            model?.billing?.installment?.set(parent.getItemAtPosition(position).toString())
        }
        // Any checked id other than the monthly button, including -1 when the group is cleared,
        // selects a one-time recurrence.
        core.recurrenceGroup.setOnCheckedChangeListener { _, checked ->
            viewModel.selectRecurrence(if (checked == R.id.recurrence_monthly) Recurrence.MONTHLY else Recurrence.UNIQUE)
        }
        core.confirmButton.setOnClickListener { viewModel.refreshSummary() }
        core.closeCreditCardButton.setOnClickListener { viewModel.dismissProgress() }
        viewModel.confirmEnabled.observe(owner) { core.confirmButton.isEnabled = it }

        viewModel.paymentModel.observe(owner) { model: PaymentMethodsModel? ->
            if (model == null) return@observe
            // A repeat of the same instance only refreshes the method on show, since its observers
            // are already in place.
            if (model === this.model) {
                model?.let(::showMethod)
                return@observe
            }
            this.model = model
            // A method's button shows only when the model maps that method to true; a missing
            // entry hides it.
            methods.forEach { (button, method) ->
                button.visibility = if (model.paymentMethods[method] == true) View.VISIBLE else View.GONE
            }
            // The CPF input follows the card payment's CPF, and the comparison stops the loop with
            // the cpf watcher, which writes the same text back.
            follow(model.cardPayment.cpf) { if (core.cpfInput.text.toString() != it.orEmpty()) core.cpfInput.setText(it) }
            // Cards reach the list only if its adapter is a BindableAdapter; the cast is
            // unchecked, so the adapter is taken to hold a list of card models.
            model.billing.creditCardsLiveData.observe(owner) { cards ->
                @Suppress("UNCHECKED_CAST")
                (core.creditCardList.adapter as? BindableAdapter<List<CreditCardModel>>)?.setItems(cards)
            }
            // The error shown is the one keyed by the method selected at the moment the errors
            // change.
            model.errors.observe(owner) { errors ->
                core.paymentError.text = errors[model.method.value]?.let { context.getString(it) }
            }
            // Each method change re-runs showMethod, which also swaps in the error for the new
            // method.
            model.method.observe(owner) { showMethod(model) }
        }

        // The billet and pix views both read billetNumber, and the billet note is recomputed from
        // the view model on each option change.
        follow(viewModel.selectedOption) { option: DonationOptionItem? ->
            billetCode.text = option?.billetNumber
            billetUrl.text = option?.billetUrl
            pixCode.text = option?.billetNumber
            billetNote.text = viewModel.warnBilletConfirmation(context)
        }
        // Both copy buttons are found in the root during wiring and call the same view model
        // method.
        root.findViewById<View>(R.id.billet_copy_button).setOnClickListener { viewModel.updateSelectedOptionText() }
        root.findViewById<View>(R.id.pix_copy_button).setOnClickListener { viewModel.updateSelectedOptionText() }
    }

    /** The CPF for billet and pix, the cards for a card; the chosen method's button checked. */
    private fun showMethod(model: PaymentMethodsModel) {
        val core = paymentCoreFragment
        val method = model.method.value
        core.methodBillet.isChecked = method == PaymentMethod.BILLET
        core.methodPix.isChecked = method == PaymentMethod.PIX
        core.methodCard.isChecked = method == PaymentMethod.CREDIT_CARD
        core.cpfInput.visibility = if (method == PaymentMethod.BILLET || method == PaymentMethod.PIX) View.VISIBLE else View.GONE
        core.cardSection.visibility = if (method == PaymentMethod.CREDIT_CARD) View.VISIBLE else View.GONE
        core.paymentError.text = model.errors.value?.get(method)?.let { root.context.getString(it) }
    }

    /**
     * Runs onChange with the current value at once and again on every change, and drops the
     * callback on ON_DESTROY; with no owner the callback is never removed.
     */
    private fun <T> follow(field: ObservableField<T>, onChange: (T?) -> Unit) {
        onChange(field.get())
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = onChange(field.get())
        }
        field.addOnPropertyChangedCallback(callback)
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) field.removeOnPropertyChangedCallback(callback)
            }
        })
    }

    /**
     * Only the text after a change is passed on, as a String, so a null Editable arrives as the
     * text null.
     */
    private fun EditText.afterChange(onChange: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) = onChange(s.toString())
    })

    /**
     * Marks the binding dirty and asks for a rebind; the wiring still runs at most once per view
     * model instance.
     */
    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    /**
     * No layout variables are handled, so every id is reported as not taken; viewModel is set only
     * through its property.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * Field changes are followed through the callbacks that follow registers, so none is reported
     * here.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPaymentBinding =
            inflateInternal<FragmentPaymentBinding>(inflater, R.layout.paymentnew_payment_fragment, null, false, DataBindingUtil.getDefaultComponent())

        @JvmStatic
        fun bind(view: View): FragmentPaymentBinding = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.paymentnew_payment_fragment) as FragmentPaymentBinding
    }
}
