package br.com.velrerix.presentation.paymentnew.fragments

/**
 * How a screen that hosts the payment sheet sets it up: whether the sheet starts by listing the
 * donation types, whether the user gives the amount, and the sheet's background.
 */
interface PaymentFragmentConfig {
    val isLoadOptionsFirst: Boolean get() = false
    val isValueDefined: Boolean get() = false
    val isSurfaceStyle: Boolean get() = false

    /** The text the sheet shows for the payment, when the host has one. */
    fun textBasedOnPaymentModel(): Int? = null
}
