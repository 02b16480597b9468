/*
 * Lets the user pay by billet: it validates the CPF typed into a bound field and builds the billet
 * PaymentData from it.
 */
package app.payment.method

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.lagoinha.R
import payment.DonationPaymentInfo
import payment.PaymentData
import util.CpfValidator
import java.util.EnumMap

class BilletPaymentStrategy(
    private val entity: DonationPaymentInfo,
    private val _errorFields: MutableLiveData<EnumMap<PaymentMethod, Int>>,
) : PaymentStrategy {
    val cpf = ObservableField("")

    override fun validate(): Boolean {
        val errors = EnumMap<PaymentMethod, Int>(PaymentMethod::class.java)

        // A null field value becomes an empty string, so it counts as blank.
        val cpf = cpf.get() ?: ""

        // The blank check runs first, so empty input gives the required message and never reaches
        // CpfValidator.
        when {
            cpf.isBlank() -> {
                errors[PaymentMethod.BILLET] = R.string.payment_warn_cpf_required
            }
            !CpfValidator.isValid(cpf) -> {
                errors[PaymentMethod.BILLET] = R.string.payment_warn_cpf_invalid
            }
        }

        // An empty map is also posted, which replaces any billet error shown before.
        _errorFields.value = errors

        return errors.isEmpty()
    }

    override fun getPaymentMethod(): PaymentMethod {
        return PaymentMethod.BILLET
    }

    override fun createPayment(money: Money?): PaymentData? {
        return PaymentData(
            paymentMethod = "billet",
            deliveredAmount = money ?: entity.getAmount(),
            documentNumber = cpf.get(),
            cardNumber = null,
            cardHolderName = null,
            cardExpMonth = null,
            cardExpYear = null,
            cardCvv = null,
            installments = null,
            isRecurring = false,
            dayOfMonth = null
        )
    }

    override fun isEnabled(): Boolean {
        // Either of the two entity flags is enough to offer this method.
        return entity.isBilletEnabled() || entity.isBankSlipEnabled()
    }
}
