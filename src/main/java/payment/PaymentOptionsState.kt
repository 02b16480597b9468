package payment

/** The payment methods a donation type offers, as its screens show them. */
data class PaymentOptionsState(
    val billet: Boolean,
    val creditCard: Boolean,
    val pixAvailable: Boolean,
    val installments: Int,
    val isRecurrenceEnabled: Boolean,
    val showPixWarning: Boolean,
)
