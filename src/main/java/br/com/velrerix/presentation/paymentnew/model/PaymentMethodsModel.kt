package br.com.velrerix.presentation.paymentnew.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.payment.method.BilletPaymentStrategy
import app.payment.method.CreditCardPaymentStrategy
import app.payment.method.PixPaymentStrategy
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import creditcard.CreditCard2
import payment.DonationPaymentInfo
import payment.PaymentData
import java.util.EnumMap

/**
 * The payment sheet's model: one strategy per payment method (billet, pix, card), the methods
 * [info] enables, the one chosen, and the error of the last validation per method. It has a
 * summary to make when made with [hasSummary] (an amount the user gave), or else once a method is
 * chosen.
 */
class PaymentMethodsModel(info: DonationPaymentInfo, private val hasSummary: Boolean) : PaymentModel {

    private val errorFields = MutableLiveData<EnumMap<PaymentMethod, Int>>()
    val errors: LiveData<EnumMap<PaymentMethod, Int>> = errorFields

    val cardPayment = BilletPaymentStrategy(info, errorFields)
    val pixPayment = PixPaymentStrategy(info, errorFields)
    val billing = CreditCardPaymentStrategy(info, errorFields)
    val installments = Installments(info.installments)

    private val strategies = listOf(cardPayment, pixPayment, billing)

    /** The enabled methods, billet first. */
    val paymentMethods: HashMap<PaymentMethod, Boolean> =
        strategies.filter { it.isEnabled() }.associateTo(LinkedHashMap()) { it.getPaymentMethod() to true }
    val billetMap: LiveData<Map<PaymentMethod, Boolean>> = MutableLiveData(paymentMethods)

    private val selectedMethod = MutableLiveData(PaymentMethod.UNKNOWN)
    val method: LiveData<PaymentMethod> = selectedMethod

    fun selectMethod(paymentMethod: PaymentMethod?) {
        selectedMethod.value = paymentMethod ?: PaymentMethod.UNKNOWN
    }

    fun selectCard(cardId: Int?) = billing.selectCreditCard(cardId)

    fun updateCards(
        cards: List<CreditCard2>,
        onRemove: (Int) -> Unit,
        onSelect: (Int) -> Unit,
        showSelect: Boolean,
    ) = billing.setCreditCards(cards, onRemove, onSelect, showSelect)

    /**
     * The chosen method's payment of [money] (null: the info's amount), or null when no enabled
     * method is chosen or its data is not valid.
     */
    fun createPayment(money: Money?): PaymentData? {
        val strategy = strategies.find { it.isEnabled() && it.getPaymentMethod() == selectedMethod.value }
            ?: return null
        return if (strategy.validate()) strategy.createPayment(money) else null
    }

    override fun hasPaymentValue(): Boolean = hasSummary || selectedMethod.value != PaymentMethod.UNKNOWN

    /** The most installments a card payment may be split into. */
    class Installments(val count: Int)
}
