/*
 * Keeps the state of one donation flow (the chosen donation option and its value, payment type,
 * recurrence and installments) and runs pix, billet and credit card donations through
 * DonationFacade. Each payment call publishes Loading, then Success or Error, into one shared
 * donationState LiveData as a Resource. startDonation must run before setDonationValue, because
 * the value is written into the DonationDomain that startDonation creates. unlockUser validates a
 * token and delays its answer until a minimum wait has passed, publishing the outcome to a
 * StateFlow.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.usecase.user.TokenValidationUseCase
import br.com.velrerix.domain.usecase.user.UnlockUserResponse
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.donation.DonationOptionItem
import br.com.velrerix.presentation.donation.DonationPaymentOption
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.lagoinha.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import br.com.velrerix.models.CreditCard as CreditCardUI
import br.com.velrerix.presentation.paymentnew.model.Recurrence as RecurrencePeriod
import payment.PaymentOptionsState
import creditcard.CreditCard2 as CreditCard
import payment.PaymentData
import donationinfo.DonationInfo
import facade.DonationFacade
import donation.DonationRequest
import resource.Resource
import app.mapper.Mapper

class DonationViewModel(
    private val donationFacade: DonationFacade,
    private val getUserUseCase: UserProfileMapper,
    private val unlockUserUseCase: TokenValidationUseCase,
    private val creditCardMapper: Mapper<CreditCardUI, CreditCard>,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Holds no value until setPaymentType is first called, so observers receive nothing before
     * then.
     */
    private val paymentTypeData = MutableLiveData<PaymentTypeUI>()
    /**
     * Starts as Empty, and resetDonationState puts it back there, so a screen can tell "no attempt
     * yet" apart from Loading, Success and Error.
     */
    private val donationState =
        MutableLiveData<Resource<DonationOptionItem>>(Resource.Empty())

    private val userData = MutableLiveData<DonationInfo>()

    /**
     * Stays null until startDonation runs; setDonationValue depends on this.
     */
    private val donationDomain = MutableLiveData<DonationDomain>()
    private val recurrencePeriod = MutableLiveData<RecurrencePeriod>()

    /**
     * Two separate installment fields. selectedInstallments defaults to 1, is changed by
     * setInstallments and goes back to 1 in resetInstallments. installments is nullable, is set by
     * setSelectedInstallments and is nulled by clearSelectedInstallments.
     */
    private var selectedInstallments = 1

    private var installments: Int? = null
    private var recurrenceDay: Int? = null
    /**
     * The minimum time, in milliseconds, before unlockUser publishes its answer, counted from when
     * the validation flow starts.
     */
    private val unlockDelayMillis: Long = 3_000

    private var unlockState: MutableStateFlow<Resource<UnlockUserResponse>> =
        MutableStateFlow(Resource.Empty())

    /**
     * Setting UNIQUE here means observers of the recurrence period get a value as soon as they
     * subscribe.
     */
    init {
        loadUser()
        recurrencePeriod.value = RecurrencePeriod.UNIQUE
    }

    /**
     * Each getter returns the mutable holder itself, so callers can write to it as well as observe
     * it.
     */
    fun getDonationDomainData(): MutableLiveData<DonationDomain> = donationDomain

    fun getPaymentTypeData(): MutableLiveData<PaymentTypeUI> = paymentTypeData

    fun getRecurrencePeriodData(): MutableLiveData<RecurrencePeriod> = recurrencePeriod

    fun getDonationStateData(): MutableLiveData<Resource<DonationOptionItem>> = donationState

    fun getUserData(): MutableLiveData<DonationInfo> = userData

    fun getUnlockState(): MutableStateFlow<Resource<UnlockUserResponse>> = unlockState

    fun clearSelectedInstallments() {
        installments = null
    }

    fun setInstallments(value: Int) {
        selectedInstallments = value
    }

    fun resetInstallments() {
        selectedInstallments = 1
    }

    fun resetRecurrencePeriod() {
        recurrencePeriod.value = RecurrencePeriod.UNIQUE
    }

    fun resetDonationState() {
        donationState.value = Resource.Empty()
    }

    fun setSelectedInstallments(value: Int) {
        installments = value
    }

    /**
     * Replaces any previous DonationDomain with a new one whose value is 0.0. A null resourceUri
     * becomes an empty donationType.
     */
    fun startDonation(donationPaymentType: DonationPaymentOption) {
        donationDomain.value = DonationDomain(
            donationType = donationPaymentType.resourceUri.orEmpty(),
            name = donationPaymentType.title,
            installments = donationPaymentType.paymentOptions.installments,
            paymentOptions = donationPaymentType.paymentOptions,
            currency = donationPaymentType.currency
        )
    }

    fun setDonationValue(value: Double) {
        // Throws NullPointerException if startDonation has not been called. The same instance is
        // changed and then assigned back, because assigning the value again makes LiveData notify
        // observers of the change.
        val donationDomainValue = donationDomain.value!!
        donationDomainValue.value = value
        donationDomain.value = donationDomainValue
    }

    fun setPaymentType(paymentType: PaymentTypeUI) {
        this.paymentTypeData.value = paymentType
    }

    fun setRecurrencePeriod(recurrencePeriod: RecurrencePeriod) {
        this.recurrencePeriod.value = recurrencePeriod
    }

    /** The day of the month a monthly donation is charged on. */
    fun setRecurrenceDay(day: Int) {
        recurrenceDay = day
    }

    /**
     * Sets Loading, then collects validateToken. onStart starts a timer that raises a flag after
     * unlockDelayMillis. Both catch and collect poll every 100 ms until the flag is set. A reply
     * after 1 s is published at about 3 s; a reply after 5 s is published at once. Each emission
     * publishes Success(UnlockUserResponse(false)) and does not use the emitted value.
     */
    fun unlockUser(token: String) {
        viewModelScope.launch {
            unlockState.value = Resource.Loading()

            // A one-element array is used as a mutable box. It is shared between the timer
            // coroutine and the catch and collect lambdas.
            val returnResponseToUser = arrayOf(false)

            unlockUserUseCase
                .validateToken(token)
                .onStart {
                    // The answer is held back until at least unlockDelayMillis have passed
                    launch {
                        // onStart's receiver is a FlowCollector, so this launch uses the scope of
                        // the enclosing viewModelScope.launch. The timer therefore runs alongside
                        // the collection as a child of that coroutine.
                        delay(unlockDelayMillis)
                        returnResponseToUser[0] = true
                    }
                }
                .catch {
                    while (!returnResponseToUser[0]) {
                        delay(100)
                    }

                    // The error message is the throwable's toString(), so it includes the
                    // exception class name.
                    unlockState.value = Resource.Error(it.toString())
                }
                .collect {
                    while (!returnResponseToUser[0]) {
                        delay(100)
                    }

                    unlockState.value = Resource.Success(UnlockUserResponse(false))
                }
        }
    }

    fun loadUser() {
        viewModelScope.launch {
            // The user info goes to userData once the use case returns. init calls this method,
            // and it can be called again to refresh.
            val userDonationInfo = getUserUseCase.getCurrentUserData()

            userData.value = userDonationInfo
        }
    }

    /**
     * Writes the token into the caller's PaymentData object itself before sending it. A result
     * that is neither Success nor Error leaves donationState at Loading.
     */
    fun makePixDonation(
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String,
    ) {
        viewModelScope.launch {
            donationState.value = Resource.Loading()

            paymentData.token = token

            val paymentRequest = DonationRequest(
                donationTypeResourceUri,
                paymentData
            )

            val result = donationFacade.makePixDonation(paymentRequest)

            if (result is Result.Success) {
                // If the response has no pix data, both positions in the item get a null QR code.
                val pixData = result.data.pix

                val donationOptionItem = DonationOptionItem(
                    false,
                    true,
                    pixData?.qrCode,
                    pixData?.qrCode,
                    DonationSuccessUIComponents.PIX
                )

                donationState.value = Resource.Success(donationOptionItem)
                // return@launch ends the coroutine, so a successful result never reaches the Error
                // branch below.
                return@launch
            }

            if (result is Result.Error) {
                // When the server gives no message, the localized pix failure text is used. The
                // status code is passed through either way.
                donationState.value =
                    Resource.Error(
                        message = result.message
                            ?: getFormattedString(R.string.payment_pix_failed_msg),
                        statusCode = result.code
                    )
            }
        }
    }


    /**
     * Follows the pix flow but calls makeBilletDonation and builds the item with the two leading
     * flags reversed (true, false).
     */
    fun makeBilletDonation(
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String,
    ) {
        viewModelScope.launch {
            donationState.value = Resource.Loading()

            paymentData.token = token

            val paymentRequest = DonationRequest(
                donationTypeResourceUri,
                paymentData
            )

            val result = donationFacade.makeBilletDonation(paymentRequest)

            if (result is Result.Success) {
                // Uses the billet's url and barcode where the pix flow passes qrCode in both places.
                val pixData = result.data.billet

                val donationOptionItem = DonationOptionItem(
                    true,
                    false,
                    pixData?.url,
                    pixData?.barcode,
                    DonationSuccessUIComponents.BILLET
                )

                donationState.value = Resource.Success(donationOptionItem)
                return@launch
            }

            if (result is Result.Error) {
                // Like the pix error, but the fallback text is the billet failure string.
                donationState.value =
                    Resource.Error(
                        message = result.message
                            ?: getFormattedString(R.string.payment_billet_failed_msg),
                        statusCode = result.code
                    )
            }

        }
    }

    /**
     * Builds a new PaymentData with the selected card mapped into it, so the token is set on that
     * copy and the caller's paymentData is not changed.
     */
    fun makeCreditCardDonation(
        selectedCard: CreditCardUI,
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String,
    ) {
        viewModelScope.launch {
            donationState.value = Resource.Loading()

            val paymentDataWithCard = PaymentData(
                paymentMethod = paymentData.paymentMethod,
                deliveredAmount = paymentData.deliveredAmount,
                documentNumber = paymentData.documentNumber,
                commercialContactMediaConsent = paymentData.commercialContactMediaConsent,
                email = paymentData.email,
                requestKey = paymentData.requestKey,
                creditCard = creditCardMapper.map(selectedCard),
                installments = paymentData.installments,
                installmentValue = paymentData.installmentValue,
                cardCvv = paymentData.cardCvv,
                isRecurring = paymentData.isRecurring,
                dayOfMonth = paymentData.dayOfMonth,
            )

            paymentDataWithCard.token = token

            val paymentRequest = DonationRequest(
                donationTypeResourceUri,
                paymentDataWithCard
            )

            val result = donationFacade.makeCreditCardDonation(paymentRequest)

            if (result is Result.Success) {
                // A card success carries no code or link, so the item relies on the constructor
                // defaults for them and only names the CREDIT_CARD success type.
                val donationOptionItem = DonationOptionItem(
                    false,
                    false,
                    successType = DonationSuccessUIComponents.CREDIT_CARD
                )

                donationState.value = Resource.Success(donationOptionItem)
                return@launch
            }

            if (result is Result.Error) {
                donationState.value =
                    Resource.Error(
                        message = result.message
                            ?: getFormattedString(R.string.payment_credit_card_failed_msg),
                        statusCode = result.code
                    )
            }
        }
    }

    /**
     * The fields are var so setDonationValue can change value in place. currency is val and stays
     * as startDonation set it.
     */
    data class DonationDomain(
        var donationType: String,
        var name: String,
        var installments: Int,
        var value: Double = 0.0,
        var paymentOptions: PaymentOptionsState,
        val currency: Currency,
    )
}
