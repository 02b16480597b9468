package br.com.velrerix.presentation.payment

/** The brand of a payment card. */
enum class FlagUI {
    AMEX,
}
