package br.com.velrerix.presentation.paymentnew.model

import payment.DonationPaymentInfo

/**
 * What the payment sheet pays for. The sheet's own model is a [PaymentMethodsModel], made with
 * `PaymentModel(info, hasSummary)`; a screen selling something (the event tickets) is one too.
 */
interface PaymentModel {

    /** Whether there is an amount to pay, so that a payment summary can be made. */
    fun hasPaymentValue(): Boolean

    companion object {
        operator fun invoke(info: DonationPaymentInfo, hasSummary: Boolean) = PaymentMethodsModel(info, hasSummary)
    }
}
