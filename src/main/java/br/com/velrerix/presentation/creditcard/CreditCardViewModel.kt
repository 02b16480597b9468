/*
 * Holds the user's credit card list as LiveData, loading it from CreditCardFacade and converting
 * between domain and UI card types through the injected mappers. Construction starts loading both
 * the current user and the card list. Each change replaces the whole list with what the facade
 * returns, and addCreditCard also posts a success Event.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import creditcard.CreditCard2
import br.com.velrerix.domain.usecase.user.UserProfileMapper
import br.com.velrerix.models.CreditCard
import br.com.velrerix.models.CreditCard as CreditCardUi
import donationinfo.DonationInfo
import kotlinx.coroutines.launch
import facade.CreditCardFacade
import event.Event
import resource.Resource as Resource2
import app.mapper.ListMapper as DonationPaymentOptionsMapper
import app.mapper.Mapper

class CreditCardViewModel(
    private val creditCardFacade: CreditCardFacade,
    private val userUseCase: UserProfileMapper,
    private val creditCardsUIMapper: DonationPaymentOptionsMapper<CreditCard2, CreditCardUi>,
    private val creditCardMapper: Mapper<CreditCardUi, CreditCard2>,
    private val creditCardDBToCreditCardMapper: DonationPaymentOptionsMapper<CreditCard, CreditCard2>,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Filled by loadUser's coroutine and read with !! by the list, single-use and remove calls,
     * which throw NullPointerException while it is still null.
     */
    private var currentUser: DonationInfo? = null

    private val creditCardsLiveData = MutableLiveData<List<CreditCardUi>>()
    /**
     * Set only by addCreditCard, after the facade call returns and the list has been replaced.
     */
    private val addCreditCardResult = MutableLiveData<Event<Resource2<Boolean>>>()

    init {
        loadUser()
        loadCreditCards()
    }

    fun loadUser() {
        viewModelScope.launch {
            currentUser = userUseCase.getCurrentUserData()
        }
    }

    fun getCreditCards(): LiveData<List<CreditCardUi>> {
        return creditCardsLiveData
    }

    fun loadCreditCards() {
        viewModelScope.launch {
            creditCardsLiveData.value =
                creditCardsUIMapper.map(creditCardFacade.getCreditCards(currentUser!!.id))
        }
    }

    fun refreshCreditCards() {
        loadCreditCards()
    }

    fun addCreditCard(userId: Long, creditCardUI: CreditCardUi) {
        viewModelScope.launch {
            creditCardsLiveData.value =
                creditCardsUIMapper.map(
                    creditCardFacade.addCreditCard(
                        userId,
                        creditCardMapper.map(creditCardUI)
                    )
                )
            addCreditCardResult.value = Event(Resource2.Success(true))
        }
    }

    /**
     * The single-use card is not saved through the facade; it is placed ahead of the refetched
     * saved cards, so one single-use card plus two saved cards gives three items with the
     * single-use card first.
     */
    fun addCreditCardForSingleUse(creditCard: CreditCard) {
        viewModelScope.launch {
            creditCardsLiveData.value =
                creditCardsUIMapper.map(creditCardDBToCreditCardMapper.map(listOf(creditCard))) +
                creditCardsUIMapper.map(creditCardFacade.getCreditCards(currentUser!!.id))
        }
    }

    fun removeCreditCard(cardId: Int) {
        // The id is read before launching, so a null currentUser throws on the caller's thread,
        // not inside the coroutine.
        val userId = currentUser!!.id
        viewModelScope.launch {
            creditCardsLiveData.value =
                creditCardsUIMapper.map(creditCardFacade.removeCreditCard(userId, cardId))
        }
    }
}
