package br.com.velrerix.presentation.paymentnew.model

/**
 * The steps of the payment sheet, in the order of its flipper's children (the ordinal is the child
 * index, and going back is the previous ordinal).
 */
enum class PaymentStep {
    LOAD_OPTIONS,
    DEFINE_VALUE,
    CHOOSE_PAYMENT_FORM,
    LOADING_PAYMENT_ON_SCREEN,
    BILLET_SUCCESS_PAYMENT,
    PIX_SUCCESS_PAYMENT,
    CREDIT_CARD_SUCCESS_PAYMENT,
}
