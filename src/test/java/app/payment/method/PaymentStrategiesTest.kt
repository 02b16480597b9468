package app.payment.method

import amountlimits.BilletLimits
import amountlimits.CardLimits
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.paymentnew.model.PaymentModel
import br.com.velrerix.presentation.paymentnew.model.Recurrence
import br.com.velrerix.presentation.paymentnew.model.RecurrenceDay
import br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate.MinMax
import creditcard.CreditCard2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.DonationPaymentInfo

/** The payment sheet's model: each method's checks, and the payment it makes. */
@RunWith(RobolectricTestRunner::class)
class PaymentStrategiesTest {

    private val amount = Money(50, Currency.BRL)
    private val model = PaymentModel(
        DonationPaymentInfo(1, "/api/v1/donation_type/1/", true, true, 3, true, true, 3, false, amount, true, false),
        true
    )

    @Test
    fun billetAndPixNeedAValidCpf() {
        for ((method, cpf) in listOf(PaymentMethod.BILLET to model.cardPayment.cpf, PaymentMethod.PIX to model.pixPayment.cpf)) {
            model.selectMethod(method)
            cpf.set("")
            assertNull(model.createPayment(null))
            assertEquals(R.string.payment_warn_cpf_required, model.errors.value!![method])
            cpf.set("529.982.247-26")
            assertNull(model.createPayment(null))
            assertEquals(R.string.payment_warn_cpf_invalid, model.errors.value!![method])

            cpf.set("529.982.247-25")
            val payment = model.createPayment(null)!!
            assertEquals(emptyMap<PaymentMethod, Int>(), model.errors.value)
            assertEquals(if (method == PaymentMethod.BILLET) "billet" else "pix", payment.paymentMethod)
            assertEquals(amount, payment.deliveredAmount)
            assertEquals("529.982.247-25", payment.documentNumber)
            assertNull(payment.cardNumber)
        }
    }

    @Test
    fun aCardPaymentTakesTheOneSelectedCardWithItsInstallmentsAndRecurrence() {
        model.selectMethod(PaymentMethod.CREDIT_CARD)
        model.updateCards(
            listOf(CreditCard2(1, "**** 1111", "MARIA", 8, 2030, null), CreditCard2(2, "**** 2222", "JOSE", 1, 2031, "123")),
            {}, {}, false
        )
        assertNull(model.createPayment(null))
        assertEquals(R.string.payment_warn_select_card, model.errors.value!![PaymentMethod.CREDIT_CARD])

        model.selectCard(2)
        model.billing.installmentOptions.value = listOf("À vista", "2x", "3x")
        model.billing.installment.set("3x")
        model.billing.setRecurrence(Recurrence.MONTHLY)
        model.billing.setRecurrenceDay(RecurrenceDay.THIRD)
        val payment = model.createPayment(Money(80, Currency.BRL))!!
        assertEquals("credit", payment.paymentMethod)
        assertEquals(Money(80, Currency.BRL).toString(), payment.deliveredAmount.toString())
        assertEquals(listOf("**** 2222", "JOSE", 1, 2031, "123"),
            listOf(payment.cardNumber, payment.cardHolderName, payment.cardExpMonth, payment.cardExpYear, payment.cardCvv))
        assertEquals(3, payment.installments)
        assertEquals(true, payment.isRecurring)
        assertEquals(20, payment.dayOfMonth)

        model.billing.onRecurrenceChanged(Recurrence.MONTHLY)
        assertEquals(1, model.createPayment(null)!!.installments)
    }

    @Test
    fun amountsAreBoundedInTheirCurrency() {
        for (limits in listOf(BilletLimits()::validate, CardLimits()::validate)) {
            val under = limits(Money(9.99, Currency.BRL))!!
            assertEquals(MinMax.MIN, under.minMax)
            assertEquals("R\$ 10,00", under.limit.toString().replace('\u00a0', ' '))
            assertEquals(MinMax.MAX, limits(Money(1_000_000.01, Currency.USD))!!.minMax)
            assertNull(limits(Money(10, Currency.BRL)))
            assertNull(limits(Money(1_000_000, Currency.BRL)))
        }
    }
}
