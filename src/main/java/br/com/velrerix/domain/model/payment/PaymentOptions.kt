package br.com.velrerix.domain.model.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The payment methods a donation type takes, and the most installments of a card payment. */
data class PaymentOptions(
    @SerializedName("billet") val billet: Boolean = false,
    @SerializedName("installments") val installments: Int = 1,
    @SerializedName("show_pix_warning") val showPixWarning: Boolean = false,
    @SerializedName("pix_available") val pixAvailable: Boolean = false,
    @SerializedName("credit_card") val creditCard: Boolean = false,
) : Serializable {

    fun isBilletTheOnlyPaymentAvailable(): Boolean = billet && !pixAvailable && !creditCard
}
