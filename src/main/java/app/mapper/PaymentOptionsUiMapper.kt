package app.mapper

import br.com.velrerix.domain.model.payment.PaymentOptions
import payment.PaymentOptionsState

/** A donation type's payment options as the screens show them; recurrence is not among them. */
class PaymentOptionsUiMapper : Mapper<PaymentOptions, PaymentOptionsState> {

    override fun map(input: PaymentOptions) = PaymentOptionsState(
        billet = input.billet,
        creditCard = input.creditCard,
        pixAvailable = input.pixAvailable,
        installments = input.installments,
        isRecurrenceEnabled = false,
        showPixWarning = input.showPixWarning,
    )
}
