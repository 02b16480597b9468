/*
 * Keeps the saved cards as selectable models, plus the chosen installment and the recurrence
 * settings for card payments. setCreditCards fills the card list. selectCreditCard changes which
 * card is selected, and validate checks that exactly one card is selected. createPayment reads the
 * selected card and the installment and recurrence fields into a credit PaymentData. createPayment
 * expects validate to have passed: if the list is set but no card is selected, first() throws.
 */
package app.payment.method

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.paymentnew.model.CreditCardModel
import br.com.velrerix.presentation.paymentnew.model.Recurrence
import br.com.velrerix.presentation.paymentnew.model.RecurrenceDay
import creditcard.CreditCard2
import livedata.LiveDataRefresher
import payment.DonationPaymentInfo
import payment.PaymentData
import java.util.EnumMap

class CreditCardPaymentStrategy(
    private val entity: DonationPaymentInfo,
    private val _errorFields: MutableLiveData<EnumMap<PaymentMethod, Int>>,
) : PaymentStrategy {

    val installment = ObservableField("")
    val installmentOptions = MutableLiveData<List<String>>()
    private val creditCards = MutableLiveData<List<CreditCardModel>>()
    val creditCardsLiveData: LiveData<List<CreditCardModel>> = creditCards
    val recurrence: MutableLiveData<Recurrence> = MutableLiveData(Recurrence.UNIQUE)
    val recurrenceDay: MutableLiveData<RecurrenceDay> = MutableLiveData(RecurrenceDay.FIRST)


    override fun validate(): Boolean {
        val errors = EnumMap<PaymentMethod, Int>(PaymentMethod::class.java)

        // A selection LiveData whose value is null counts as unselected, because only a value of
        // true passes the filter.
        val selectedCard = creditCards.value?.filter { it.getSelected().value == true }
        when {
            // This branch also covers creditCards never having been set, since the null list
            // yields null here.
            selectedCard.isNullOrEmpty() -> {
                errors[PaymentMethod.CREDIT_CARD] =
                    R.string.payment_warn_select_card
            }
            // The smart cast from isNullOrEmpty makes size safe to read here; two or more selected
            // cards fail validation.
            selectedCard.size > 1 -> {
                errors[PaymentMethod.CREDIT_CARD] =
                    R.string.payment_warn_insert_card
            }
        }
        _errorFields.value = errors

        return errors.isEmpty()
    }

    override fun getPaymentMethod(): PaymentMethod {
        return PaymentMethod.CREDIT_CARD
    }

    override fun createPayment(money: Money?): PaymentData? {
        // The first selected card is taken; with no card list, card stays null and every card
        // field below is null.
        val card = creditCards.value?.first { it.getSelected().value == true }
        // Installment count is the 1-based position of the chosen option
        val installment = if (installment.get()?.isBlank() == true) {
            1
        } else {
            (installmentOptions.value?.indexOf(installment.get()))?.plus(1)
        }

        return PaymentData(
            paymentMethod = "credit",
            deliveredAmount = money ?: entity.getAmount(),
            documentNumber = null,
            cardNumber = card?.getCreditCard()?.getNumber(),
            cardHolderName = card?.getCreditCard()?.getHolderName(),
            cardExpMonth = card?.getCreditCard()?.getExpMonth(),
            cardExpYear = card?.getCreditCard()?.getExpYear(),
            cardCvv = card?.getCreditCard()?.getCvv(),
            installments = installment,
            isRecurring = recurrence.value == Recurrence.MONTHLY,
            dayOfMonth = recurrenceDay.value?.value
        )
    }

    override fun isEnabled(): Boolean {
        return entity.isCreditCardEnabled()
    }

    fun selectCreditCard(cardId: Int?) {
        // Every card is cleared first, so at most one card ends up selected. An id that matches no
        // card leaves all cards unselected.
        creditCards.value?.forEach { it.setSelected(false) }
        creditCards.value?.find { it.getCreditCard()?.getId() == cardId }?.setSelected(true)

        // Selection changes the models in place and the list object stays the same, so
        // LiveDataRefresher is called to push the list to observers again.
        LiveDataRefresher.refresh(creditCards)
    }

    fun onRecurrenceChanged(recurrence: Recurrence) {
        if (recurrence == Recurrence.MONTHLY) {
            // This only resets the installment to the first option; the recurrence itself is
            // stored by setRecurrence.
            installment.set(installmentOptions.value?.get(0))
        }
    }

    fun setRecurrence(newRecurrence: Recurrence) {
        this.recurrence.value = newRecurrence
    }

    fun setRecurrenceDay(newRecurrenceDay: RecurrenceDay) {
        this.recurrenceDay.value = newRecurrenceDay
    }

    fun setCreditCards(
        creditCardList: List<CreditCard2>,
        onRemoveCreditCard: (Int) -> Unit,
        onSelectCreditCard: (Int) -> Unit,
        showSelect: Boolean
    ) {
        // When selection is shown, only the first card starts selected
        var isFirstToSelect = true
        // When showSelect is false, every model gets a null selection, so validate fails until
        // selectCreditCard runs.
        this.creditCards.value = creditCardList.map {
            CreditCardModel(
                creditCard = it,
                onRemoveItem = onRemoveCreditCard,
                onSelectItem = onSelectCreditCard,
                isSelected = if (showSelect) isFirstToSelect else null
            ).also { isFirstToSelect = false }
        }
    }
}
