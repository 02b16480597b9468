/*
 * Runs a multi-step donation payment screen and exposes its state as LiveData and observable
 * fields for the UI to bind to. The first step comes from params: entering a value, loading
 * donation options, or choosing a payment form. submitValue parses the typed amount, rebuilds the
 * payment model from the selected donation type, and checks it against billet or card limits
 * before moving on. Moving on loads the current user and their saved cards, and fills in
 * installment hints. Card add and remove calls go through CreditCardFacade in viewModelScope, and
 * the returned card list is pushed back into the current model together with this class's select
 * and remove callbacks.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.payment.PaymentOptions
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.donation.DonationOptionItem
import br.com.velrerix.presentation.donation.DonationPaymentOption
import br.com.velrerix.presentation.paymentnew.model.PaymentMethodsModel
import br.com.velrerix.presentation.paymentnew.model.PaymentModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.presentation.paymentnew.model.Recurrence
import br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate.MinMax
import amountlimits.AmountValidation
import amountlimits.BilletLimits
import amountlimits.CardLimits
import creditcard.CreditCard2
import payment.DonationPaymentInfo
import payment.PaymentData
import facade.CreditCardFacade
import facade.DonationFacade
import livedata.LiveDataRefresher
import app.mapper.ListMapper as DonationPaymentOptionsMapper
import resource.Resource
import resource.Resource as Resource2
import donationinfo.DonationInfo
import kotlinx.coroutines.launch

/**
 * donationPaymentInfo is not kept as a property; it only seeds the first payment model below.
 */
class PaymentViewModel(
    donationPaymentInfo: DonationPaymentInfo?,
    val params: PaymentFragmentParams,
    private val creditCardFacade: CreditCardFacade,
    private val getUserUseCase: UserProfileMapper,
    private val donationFacade: DonationFacade,
    private val donationPaymentOptionsMapper: DonationPaymentOptionsMapper<DonationType, DonationPaymentOption>,
    application: Application
) : AndroidViewModel(application) {
    /**
     * Set only by updateAmount; while false, amountEligibility reports any amount as eligible.
     */
    private var valueFromUser = false
    /**
     * With no payment info the model starts without a value, so observers get nothing until
     * submitValue sets one.
     */
    private val mutablePaymentModel: MutableLiveData<PaymentMethodsModel> =
        if (donationPaymentInfo != null) {
            // Built with false here, while submitValue builds its model with true.
            MutableLiveData(
                PaymentModel(
                    donationPaymentInfo,
                    false
                )
            )
        } else {
            MutableLiveData()
        }

    val paymentModel: LiveData<PaymentMethodsModel> = mutablePaymentModel
    /**
     * Null until the loadUserInfo coroutine completes; addCreditCard and removeCreditCard
     * dereference it with !!, so they must not run before then.
     */
    private var currentUser: DonationInfo? = null

    val amountText = ObservableField<String>()
    val paymentSummary = MutableLiveData<PaymentData?>(null)
    private val loading = MutableLiveData<Boolean>()
    val paymentResultState = MutableLiveData<Resource<*>>()
    val step = MutableLiveData(PaymentStep.DEFINE_VALUE)
    private val _message = MutableLiveData<Int?>()
    val message: LiveData<Int?> = _message
    /**
     * Holds the formatted limit that goes with the minimum or maximum message set in submitValue.
     */
    val messageArgs = MutableLiveData<Array<String?>?>(arrayOf())
    private val _donationOptions = MutableLiveData<Resource2<List<DonationPaymentOption>>>()
    val donationOptions: LiveData<Resource2<List<DonationPaymentOption>>> get() = _donationOptions
    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress
    /**
     * Toggled by reloadOptions2.
     */
    val reload = MutableLiveData(false)
    val mutableConfirmEnabled = MutableLiveData(false)
    private val _cardState = MutableLiveData<Resource<*>?>()
    val cardState: LiveData<Resource<*>?> = _cardState
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    /**
     * Each call returns a new mapped LiveData. For example, an amount set with fromUser false
     * gives true whatever it is, a user amount of 9.5 gives false, and a user null counts as 0.0
     * and gives false.
     */
    fun amountEligibility(): LiveData<Boolean> = amountValue.map { value ->
        if (!valueFromUser) true else (value ?: 0.0) >= AMOUNT_MIN
    }

    /**
     * Declared below amountEligibility, but only read when that function is called, after
     * construction has finished.
     */
    private var amountValue = MutableLiveData<Double?>()
    val summaryVisible = MutableLiveData(false)
    val installmentSelection = ObservableField(0)
    val selectedOption = ObservableField<DonationOptionItem>()
    val selectedOptionText = MutableLiveData<String?>(null)
    val confirmEnabled: LiveData<Boolean> = mutableConfirmEnabled


    /**
     * The user and hints load only when the flow starts directly at CHOOSE_PAYMENT_FORM; otherwise
     * submitValue triggers them later.
     */
    init {
        if (initialStep() == PaymentStep.CHOOSE_PAYMENT_FORM) {
            loadUserAndHints()
        }
        step.value = initialStep()
        if (params.needsLoadOptions()) {
            loadDonationOptions()
        }
        // Runs last so observers receive the model after the step and option loading have been set
        // up.
        LiveDataRefresher.refresh(mutablePaymentModel)
    }

    fun reloadOptions2() {
        resetState()
        reload.postValue(false)
        // setValue applies true at once, while the false queued by postValue runs later on the
        // main thread, so observers see true and then false.
        reload.value = true
    }

    fun clearCardForm() {
    }

    /**
     * On every payment model change, emits the Int? that params computes for that model.
     */
    fun reloadOptions(): LiveData<Int?> {
        return mutablePaymentModel.map { pm ->
            params.contentFor(pm).textBasedOnPaymentModel()
        }
    }

    /**
     * The amount and the fromUser flag are stored first, so amountEligibility reflects them even
     * when this returns early.
     */
    fun updateAmount(amount: Double?, fromUser: Boolean) {
        amountValue.value = amount
        valueFromUser = fromUser
        if (amount == null) {
            selectMethod(PaymentMethod.UNKNOWN)
            return
        }
        // Amounts below AMOUNT_MIN leave the selected method alone. At or above it, a selected
        // BILLET is replaced by the first other enabled entry of billetMap in its iteration order.
        // If there is none, BILLET stays selected.
        if (amount.isAmountEligible()) {
            val method = mutablePaymentModel.value?.method?.value
            if (method == PaymentMethod.BILLET) {
                val map = mutablePaymentModel.value?.billetMap?.value
                if (map != null) {
                    // Switch to the first other available method
                    for (entry in map.entries) {
                        if (entry.value && entry.key != PaymentMethod.BILLET) {
                            selectMethod(entry.key)
                            break
                        }
                    }
                } else {
                    selectMethod(PaymentMethod.UNKNOWN)
                }
            }
        }
    }

    fun applyDonationType(type: DonationType) {
        // True only when the type allows billet and is in BRL.
        loading.value = type.paymentOptions.billet && type.currency == Currency.BRL
        params.setDonationType(type)
        // The minimum shown is the billet minimum when billet is the type's only option, and the
        // card minimum otherwise; a null currency falls back to BRL.
        _errorMessage.value = if (type.paymentOptions.isBilletTheOnlyPaymentAvailable()) {
            Money(BilletLimits.minimumAmount(), type.currency ?: Currency.BRL).toString()
        } else {
            Money(CardLimits.minimumAmount(), type.currency ?: Currency.BRL).toString()
        }
    }

    fun reset() {
        resetState()
    }

    /**
     * Takes the currency from the donation type's name and treats a missing amount as 0.0.
     */
    private fun getAmount(): Money {
        val currencyType = Money.currencyFrom(donationType()?.currency?.name)
        return Money(amountValue.value ?: 0.0, currencyType)
    }

    // region Donation Flow
    fun goToDefineValue() {
        step.value = PaymentStep.DEFINE_VALUE
    }

    fun goToLoadOptions() {
        step.value = PaymentStep.LOAD_OPTIONS
    }

    /**
     * Does nothing while there is no model. With an installment count of 3 and no recurrence, the
     * hints are in cash, 2 times and 3 times. With MONTHLY, or a count of 1 or less, only the
     * in-cash hint remains.
     */
    private fun updateInstallmentHints(recurrence: Recurrence? = null) {
        val current = mutablePaymentModel.value ?: return

        val hints = mutableListOf<String>()
        hints.add(getFormattedString(R.string.payment_hint_in_cash))
        val count = current.installments.count
        if (count > 1 && recurrence != Recurrence.MONTHLY) {
            for (i in 2..count) {
                hints.add(getFormattedString(R.string.payment_hint_installment_times, i))
            }
        }
        current.billing.installmentOptions.value = hints
    }

    /**
     * Both recurrences reset the selection to the first hint, which is the in-cash entry and
     * exists in every hint list. Other values and null keep the current selection.
     */
    private fun updateInstallmentSelection(recurrence: Recurrence?) {
        when (recurrence) {
            Recurrence.UNIQUE -> {
                installmentSelection.set(0)
            }

            Recurrence.MONTHLY -> {
                installmentSelection.set(0)
            }

            else -> {}
        }
    }

    /**
     * Proceeds when the model already has a payment value, or when a non-null amount is given.
     * Without a model value, a positive amount returns with no change. A zero amount gives a null
     * summary; otherwise the model creates one, with a null amount when called from
     * refreshSummary.
     */
    fun updateSummary(newAmount: Money?) {
        val paymentModel = paymentModel.value
        if (hasSummary(paymentModel) || newAmount != null) {
            if (!hasSummary(paymentModel)) {
                if ((newAmount?.amount?.toDouble() ?: 0.0) > 0.0) {
                    return
                }
            }
            val summary = if (newAmount?.isZero() == true) {
                null
            } else {
                paymentModel?.createPayment(newAmount)
            }
            // postValue applies later on the main thread, so paymentSummary is updated before
            // summaryVisible becomes true.
            summaryVisible.postValue(true)

            paymentSummary.value = summary
        }
    }

    fun refreshSummary() {
        updateSummary(null)
    }

    /**
     * Steps in order: parse the text, record the amount as user input, rebuild the model,
     * validate, then advance. An empty text only sets the enter-value message and changes nothing
     * else.
     */
    fun submitValue() {
        if (amountText.get().isNullOrEmpty()) {
            _message.value = R.string.payment_hint_enter_value
            return
        }
        val amountValue = Money.fromString(
            amountText.get() ?: "",
            donationType()?.currency ?: Currency.BRL
        )
        updateAmount(amountValue.amount.toDouble(), true)
        if (params.donationType.value != null) {
            val type = params.donationType.value!!
            // The previous model instance is replaced; the user's cards are loaded into the new
            // one by loadUserAndHints at the end.
            mutablePaymentModel.value =
                PaymentModel(
                    DonationPaymentInfo(
                        type.id.toInt(),
                        type.resourceUri,
                        type.paymentOptions.billet,
                        type.paymentOptions.billet,
                        3,
                        type.paymentOptions.creditCard,
                        type.paymentOptions.pixAvailable,
                        type.paymentOptions.installments,
                        false,
                        amountValue,
                        type.isRecurrenceEnabled,
                        type.paymentOptions.showPixWarning
                    ), true
                )

        }
        // Reads the model set just above, since setValue is synchronous; with no donation type and
        // no prior model, it returns here.
        val paymentMethods = paymentModel.value?.paymentMethods ?: return
        if (paymentMethods.isMapEmpty()) {
            return
        }
        val error = validateAmount(getAmount(), paymentMethods)
        if (error != null) {
            // messageArgs is assigned before _message, so an observer of message can read the
            // matching limit when it fires.
            val messageRes = when (error.minMax) {
                MinMax.MIN -> R.string.payment_hint_value_under_minimum
                MinMax.MAX -> R.string.payment_hint_value_over_maximum
            }
            messageArgs.value = arrayOf(error.limit.toString())
            _message.value = messageRes
            return
        }
        _message.value = null
        // Only an amount within limits reaches here; it then loads the user and cards and shows
        // the payment forms.
        loadUserAndHints()
        step.value = PaymentStep.CHOOSE_PAYMENT_FORM
    }

    private fun HashMap<PaymentMethod, Boolean>.isMapEmpty(): Boolean {
        return isEmpty()
    }

    private fun Double.isAmountEligible(): Boolean = this >= AMOUNT_MIN

    /**
     * True only for a one-entry map whose entry is BILLET or BOLETO set to true. For example,
     * {BILLET: true} gives true, while {BILLET: false} or any two-entry map gives false.
     */
    private fun HashMap<PaymentMethod, Boolean>.isBilletOnly(): Boolean {
        return size == 1 && (this[PaymentMethod.BILLET] == true || this[PaymentMethod.BOLETO] == true)
    }

    /**
     * Hints are rebuilt after the recurrence is stored, and the selection index is reset so it
     * points at an entry that exists in the new list.
     */
    fun selectRecurrence(recurrence: Recurrence) {
        mutablePaymentModel.value?.billing?.setRecurrence(recurrence)
        mutablePaymentModel.value?.billing?.onRecurrenceChanged(recurrence)
        updateInstallmentHints(recurrence)
        updateInstallmentSelection(recurrence)
    }
    // endregion

    // region Payment Method
    fun getUser(): DonationInfo? = currentUser

    /**
     * Passed to updateCards as the callback for choosing a card.
     */
    private fun selectCreditCard(cardId: Int?) {
        mutablePaymentModel.value?.selectCard(cardId)
    }

    /**
     * A null cardId is sent to the facade as 0. The refreshed list is applied to the current model
     * with this method and selectCreditCard as callbacks again.
     */
    private fun removeCreditCard(cardId: Int?) {
        val userId = currentUser!!.id
        viewModelScope.launch {
            val creditCards = creditCardFacade.removeCreditCard(userId, cardId ?: 0)
            paymentModel.value?.updateCards(
                creditCards,
                ::removeCreditCard,
                ::selectCreditCard,
                false
            )
        }
    }

    /**
     * cardState goes to loading before the coroutine starts, and to success only after the
     * refreshed card list is applied.
     */
    fun addCreditCard(creditCard: CreditCard2) {
        val userId = currentUser!!.id
        clearCardForm()
        _cardState.value = Resource.loading()
        viewModelScope.launch {
            val cards = creditCardFacade.addCreditCard(userId, creditCard)
            paymentModel.value?.updateCards(
                cards,
                ::removeCreditCard,
                ::selectCreditCard,
                false
            )
            _cardState.value = Resource.success(true)
        }
    }

    /**
     * The model is changed in place, so the LiveData that holds it is passed to LiveDataRefresher
     * afterwards.
     */
    fun selectMethod(paymentMethod: PaymentMethod?) {
        mutablePaymentModel.value?.selectMethod(paymentMethod)
        LiveDataRefresher.refresh(mutablePaymentModel)
    }

    private fun loadUserAndHints() {
        loadUserInfo()
        updateInstallmentHints()
    }

    /**
     * currentUser is assigned even when null. Only a found user has its CPF copied into the card
     * and pix forms, followed by its saved cards in the same coroutine.
     */
    private fun loadUserInfo() {
        viewModelScope.launch {
            val user = getUserUseCase.getCurrentUserData()
            currentUser = user
            if (user != null) {
                mutablePaymentModel.value?.cardPayment?.cpf?.set(user.cpf)
                mutablePaymentModel.value?.pixPayment?.cpf?.set(user.cpf)
                loadUserCreditCards(user)
            }
        }
    }

    /**
     * Emits Loading, then either the mapped options or an error carrying the result's message, or
     * an empty string if it has none. Any other Result kind leaves the state at Loading.
     */
    private fun loadDonationOptions() {
        viewModelScope.launch {
            _donationOptions.value = Resource2.Loading()
            val result = donationFacade.getDonationTypes()
            if (result is Result.Success) {
                _donationOptions.value = Resource2.Success(
                    donationPaymentOptionsMapper.map(result.data))
            } else if (result is Result.Error) {
                _donationOptions.value = Resource2.Error(result.message ?: "")
            }
        }
    }

    private suspend fun loadUserCreditCards(user: DonationInfo) {
        val cards = creditCardFacade.getCreditCards(user.id)
        paymentModel.value?.updateCards(
            cards,
            ::removeCreditCard,
            ::selectCreditCard,
            false
        )
    }

    /**
     * Observers receive null first and then the option's billet number, so two emissions occur for
     * each call.
     */
    fun updateSelectedOptionText() {
        val optionItem = selectedOption.get() ?: return
        selectedOptionText.value = null
        selectedOptionText.value = optionItem.billetNumber
    }

    /**
     * The no-email text is used when there is no user or the user has no email; otherwise the
     * email is formatted into the message.
     */
    fun warnBilletConfirmation(context: Context): String =
        if (currentUser?.email == null) {
            context.getString(R.string.donation_payment_billet_confirmation_time_msg_no_email)
        } else {
            context.getString(
                R.string.donation_payment_billet_confirmation_time_msg,
                currentUser!!.email
            )
        }
    // endregion

    // region Selection Users
    fun selectDonationOption(option: DonationPaymentOption) {
        // Options chosen in the list keep their server id and resource URI, with recurrence
        // disabled.
        val type = DonationType(
            id = option.id,
            description = option.description,
            resourceUri = option.resourceUri,
            isRecurrenceEnabled = false,
            currency = option.currency,
            paymentOptions = PaymentOptions(
                billet = option.paymentOptions.billet,
                installments = option.paymentOptions.installments,
                showPixWarning = option.paymentOptions.showPixWarning,
                pixAvailable = option.paymentOptions.pixAvailable,
                creditCard = option.paymentOptions.creditCard
            ),
            idType = option.idType,
            requiredValidationData = option.requiredValidationData
        )
        // Converted options take the same path as types passed in directly.
        selectDonationOption(type)
    }

    /**
     * Choosing a type always returns the flow to value entry.
     */
    fun selectDonationOption(type: DonationType) {
        applyDonationType(type)
        step.value = PaymentStep.DEFINE_VALUE
    }

    // endregion
    // region Validations
    private fun validateAmount(amount: Money, paymentMethods: HashMap<PaymentMethod, Boolean>): AmountValidation? {
        // Billet-only maps are checked against BilletLimits and all others against CardLimits. A
        // null result means the amount fits; otherwise the result carries minMax and limit for
        // submitValue.
        return (if (paymentMethods.isBilletOnly()) BilletLimits() else CardLimits()).validate(amount)
    }

    fun donationType(): DonationType? = params.donationType.value

    /**
     * A null model counts as having no summary.
     */
    private fun hasSummary(paymentModel: PaymentModel?) = paymentModel?.hasPaymentValue() == true
    // endregion

    fun initialStep(): PaymentStep {
        // A preset value takes priority over loading options, and loading options takes priority
        // over choosing a payment form; the result depends only on params.
        return if (params.hasValue()) {
            PaymentStep.DEFINE_VALUE
        } else {
            if (params.needsLoadOptions()) {
                PaymentStep.LOAD_OPTIONS
            } else {
                PaymentStep.CHOOSE_PAYMENT_FORM
            }
        }
    }

    /**
     * Clearing the model makes every later call that uses mutablePaymentModel.value? do nothing
     * until submitValue builds a new one.
     */
    private fun resetState() {
        summaryVisible.value = false
        val initial = initialStep()
        step.value = initial
        _message.value = null
        paymentSummary.value = null
        amountText.set("")
        mutablePaymentModel.value = null
    }

    /**
     * Returns the mutable instance written by applyDonationType.
     */
    fun loading(): MutableLiveData<Boolean> = loading

    fun showProgress() {
        _progress.value = true
    }

    /**
     * Both hideProgress and dismissProgress write false to the same progress field.
     */
    fun hideProgress() {
        _progress.value = false
    }

    fun dismissProgress() {
        _progress.value = false
    }

    /** Whether a card is being added (the ticket purchase waits for it). */
    val isAddingCard = MutableLiveData(false)

    /** Whether a payment is being sent. */
    val isProcessing = MutableLiveData(false)

    /** Pays [amount] with the chosen method (the summary the host sends); nothing to pay needs no method. */
    fun pay(amount: Money?) {
        // Only a zero amount enables confirmation here; other amounts leave it unchanged before
        // the summary update.
        if (amount?.isZero() == true) enableConfirm()
        updateSummary(amount)
    }

    fun enableConfirm() {
        mutableConfirmEnabled.value = true
    }

    companion object {
        /**
         * Used by amountEligibility and updateAmount, for example 9.99 fails and 10.0 passes. It
         * is separate from the BilletLimits and CardLimits checks in submitValue.
         */
        private const val AMOUNT_MIN = 10.0
    }
}
