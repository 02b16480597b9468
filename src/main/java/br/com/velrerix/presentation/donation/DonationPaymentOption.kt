package br.com.velrerix.presentation.donation

import br.com.velrerix.domain.model.currency.Currency
import payment.PaymentOptionsState

/** A donation type as the payment sheet lists it to choose from. */
data class DonationPaymentOption(
    val id: Long,
    val title: String,
    val paymentOptions: PaymentOptionsState,
    val resourceUri: String?,
    val currency: Currency,
    val description: String? = title,
    val idType: String? = null,
    val requiredValidationData: String? = null,
)
