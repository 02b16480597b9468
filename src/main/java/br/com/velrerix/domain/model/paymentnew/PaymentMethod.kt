package br.com.velrerix.domain.model.paymentnew

/**
 * The ways a payment can be made. BOLETO is the bank slip's other name; UNKNOWN is no choice yet.
 */
enum class PaymentMethod {
    BILLET,
    BOLETO,
    CREDIT_CARD,
    PIX,
    UNKNOWN,
}
