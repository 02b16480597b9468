/*
 * Loads the current user's donation info on creation, submits billet, credit card and Pix
 * donations through a facade, and validates a token to unlock the user. Each donation method runs
 * in viewModelScope and sets donation to Loading. It then sends a DonationRequest built from the
 * resource URI and a PaymentData carrying the token, and maps the facade's Result to Success with
 * a DonationOptionItem or to Error with a PaymentErrorThrowable. All three donation methods write
 * the same donationState, so whichever call finishes last decides what observers see. Token
 * validation reports through unlockUserFlow instead, and delays its result by a minimum time.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.models.CreditCard
import creditcard.CreditCard2
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.domain.usecase.user.TokenValidationUseCase
import br.com.velrerix.domain.usecase.user.UnlockUserResponse
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.donation.DonationOptionItem
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import payment.PaymentData
import donationinfo.DonationInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import facade.DonationFacade
import donation.DonationRequest
import event.Event
import resource.Resource
import resource.Resource.Empty
import resource.Resource.Error
import resource.Resource.Loading
import resource.Resource.Success
import app.mapper.Mapper

class LiveDetailDonationViewModel(
    private val donationFacade: DonationFacade,
    private val creditCardMapper: Mapper<CreditCard, CreditCard2>,
    private val unlockUserUseCase: TokenValidationUseCase,
    private val getUserUseCase: UserProfileMapper,
    application: Application
) : AndroidViewModel(application) {
    /**
     * Starts as Empty, so observers see no donation outcome until one of the make*Donation methods
     * runs.
     */
    private val donationState = MutableLiveData<Resource<DonationOptionItem>>(Empty())
    private val userLockState = MutableLiveData<Event<Boolean>>()
    /**
     * Public and mutable, filled by loadUser with the user data from getUserUseCase.
     */
    val userState = MutableLiveData<DonationInfo>()
    val userLock: LiveData<Event<Boolean>> = userLockState
    val donation: LiveData<Resource<DonationOptionItem>> = donationState
    /**
     * Minimum time in milliseconds, here 3 seconds, before unlockUser publishes a result.
     */
    private val unlockDelay = 3000L
    /**
     * Starts as Empty and is written only by unlockUser, which moves it through Loading to Success
     * or Error.
     */
    var unlockUserFlow: MutableStateFlow<Resource<UnlockUserResponse>> = MutableStateFlow(Empty())
        private set

    init {
        // Starts the user data request as soon as the view model is created, so userState may be
        // filled before any screen asks for it.
        loadUser()
    }

    fun loadUser(){
        viewModelScope.launch {
            userState.value = getUserUseCase.getCurrentUserData()
        }
    }

    fun makeBilletDonation(paymentData: PaymentData, donationTypeResourceUri: String, token: String) {
        viewModelScope.launch {
            donationState.value = Loading()

            // The token is written into the caller's PaymentData, and stays on it after this
            // call.
            paymentData.token = token

            val donationRequest = DonationRequest(
                donationTypeResourceUri,
                paymentData
            )

            val resource = donationFacade.makeBilletDonation(donationRequest)

            when (resource) {
                is Result.Success -> {
                    // The billet URL and barcode come from the response's billet and stay null
                    // when the response carries no billet.
                    donationState.value = Success(
                        DonationOptionItem(
                        billetSuccess = true,
                        pixSuccess = false,
                        billetUrl = resource.data.billet?.url,
                        billetNumber = resource.data.billet?.barcode,
                        successType = DonationSuccessUIComponents.BILLET
                    )
                    )
                }
                is Result.Error -> {
                    // A null error message falls back to the localized billet failure text, and
                    // the same text goes into both the Error and its throwable.
                    val message = resource.message ?: getFormattedString(R.string.payment_billet_failed_msg)
                    donationState.value = Error(
                        message,
                        PaymentErrorThrowable(
                            message,
                            resource.throwable
                        )
                    )
                }
            }
        }
    }

    fun makeCreditCardDonation(
        selectedCard: CreditCard,
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            donationState.value = Loading()

            // The selected card is mapped to the CreditCard2 form before it is placed in the
            // request.
            val creditCard = creditCardMapper.map(selectedCard)

            // A new PaymentData is built with only the listed fields and the mapped card. The
            // token below is therefore set on this copy, and the caller's paymentData is left
            // unchanged, unlike in the billet and Pix flows.
            val paymentDataC = paymentData.run {
                PaymentData(
                    deliveredAmount = deliveredAmount,
                    installments = installments,
                    customerName = customerName,
                    email = email,
                    creditCard = creditCard,
                    documentNumber = documentNumber,
                    currency = currency,
                    description = description
                )
            }

            paymentDataC.token = token

            val donationRequest = DonationRequest(
                donationTypeResourceUri,
                paymentDataC
            )

            val resource = donationFacade.makeCreditCardDonation(donationRequest)

            when (resource) {
                is Result.Success -> {
                    // A credit card success carries no URL or number, only the success type.
                    donationState.value = Success(
                        DonationOptionItem(
                        billetSuccess = false,
                        pixSuccess = false,
                        successType = DonationSuccessUIComponents.CREDIT_CARD
                    )
                    )
                }
                is Result.Error -> {
                    // Uses the credit card failure text when the facade gives no message.
                    val message = resource.message ?: getFormattedString(R.string.payment_credit_card_failed_msg)
                    donationState.value = Error(
                        message,
                        PaymentErrorThrowable(
                            message,
                            resource.throwable
                        )
                    )
                }
            }
        }
    }

    fun makePixDonation(paymentData: PaymentData, donationTypeResourceUri: String, token: String) {
        viewModelScope.launch {
            donationState.value = Loading()

            // As in the billet flow, the token is written onto the caller's PaymentData object.
            paymentData.token = token

            val donationRequest = DonationRequest(
                donationTypeResourceUri,
                paymentData
            )

            val resource = donationFacade.makePixDonation(donationRequest)

            when (resource) {
                is Result.Success -> {
                    // The Pix QR code fills both billetUrl and billetNumber, and either is null
                    // when the response has no pix.
                    donationState.value = Success(
                        DonationOptionItem(
                        billetSuccess = false,
                        pixSuccess = true,
                        billetUrl = resource.data.pix?.qrCode,
                        billetNumber = resource.data.pix?.qrCode,
                        successType = DonationSuccessUIComponents.PIX
                    )
                    )
                }
                is Result.Error -> {
                    val message = resource.message ?: getFormattedString(R.string.payment_billet_failed_msg)
                    donationState.value = Error(
                        message,
                        PaymentErrorThrowable(
                            message,
                            resource.throwable
                        )
                    )
                }
            }
        }
    }


    fun unlockUser(token: String) {
        viewModelScope.launch {
            unlockUserFlow.value = Loading()
            // The result is held back until at least unlockDelay has passed since the start.
            var returnResponseToUser = false
            // onStart launches a child coroutine that sets the flag after unlockDelay. catch and
            // collect then poll the flag every 100 ms before publishing. For example, a reply
            // after 500 ms is published at about 3000 ms, while a reply after 4000 ms is published
            // at once.
            unlockUserUseCase.validateToken(token)
                .onStart { launch { delay(unlockDelay); returnResponseToUser = true } }
                .catch { ex ->
                    while (!returnResponseToUser) {
                        // Polling means the result can arrive up to about 100 ms after the delay
                        // ends.
                        delay(100)
                    }
                    // The error text is ex.toString(), so it includes the exception's class name
                    // as well as its message.
                    unlockUserFlow.value = Error(ex.toString())
                }
                .collect {
                    while (!returnResponseToUser) {
                        delay(100)
                    }
                    // Each emitted value is ignored, and every emission publishes Success with
                    // UnlockUserResponse(false).
                    unlockUserFlow.value = Success(UnlockUserResponse(false))
                }
        }
    }

}
