package br.com.velrerix.presentation.donation

/** The payment method chosen on the donation sheet. */
enum class PaymentTypeUI {
    CREDIT_CARD,
    BILLET,
}
