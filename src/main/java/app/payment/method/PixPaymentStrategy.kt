/*
 * Lets the user pay by PIX: it takes only a CPF, checks it, and produces PaymentData tagged "pix"
 * with every card field null.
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

class PixPaymentStrategy(
    private val entity: DonationPaymentInfo,
    private val _errorFields: MutableLiveData<EnumMap<PaymentMethod, Int>>,
) : PaymentStrategy {
    val cpf = ObservableField("")

    override fun validate(): Boolean {
        val errors = EnumMap<PaymentMethod, Int>(PaymentMethod::class.java)

        // The local copy shadows the field; a null value becomes "" and so fails the blank check.
        val cpf = cpf.get() ?: ""

        when {
            // Blank input gets the required message; only non-blank text is passed to
            // CpfValidator.
            cpf.isBlank() -> {
                errors[PaymentMethod.PIX] = R.string.payment_warn_cpf_required
            }
            !CpfValidator.isValid(cpf) -> {
                errors[PaymentMethod.PIX] = R.string.payment_warn_cpf_invalid
            }
        }

        // The map is posted even when empty, which clears an earlier PIX error.
        _errorFields.value = errors

        return errors.isEmpty()
    }

    override fun getPaymentMethod(): PaymentMethod {
        return PaymentMethod.PIX
    }

    /**
     * The return type here is non-null, narrower than the interface's nullable PaymentData.
     */
    override fun createPayment(money: Money?): PaymentData {
        return PaymentData(
            paymentMethod = "pix",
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
        return entity.isPixEnabled()
    }
}
