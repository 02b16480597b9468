package payment

import br.com.velrerix.domain.model.currency.Money
import com.google.gson.annotations.SerializedName

/**
 * What may be paid and how: the payment methods a donation type (or an event) takes, the most
 * installments a card payment may be split into and the [amount] to pay.
 */
class DonationPaymentInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("resource_uri") val resourceUri: String?,
    @SerializedName("billet") private val billet: Boolean,
    @SerializedName("bank_slip") private val bankSlip: Boolean,
    @SerializedName("billet_due_days") val billetDueDays: Int,
    @SerializedName("credit_card") private val creditCard: Boolean,
    @SerializedName("pix_available") private val pixAvailable: Boolean,
    @SerializedName("installments") val installments: Int,
    @SerializedName("is_value_fixed") val isValueFixed: Boolean,
    @SerializedName("amount") private val amount: Money,
    @SerializedName("is_recurrence_enabled") val isRecurrenceEnabled: Boolean,
    @SerializedName("show_pix_warning") val showPixWarning: Boolean,
) {
    fun getAmount(): Money = amount

    fun isBilletEnabled(): Boolean = billet

    fun isBankSlipEnabled(): Boolean = bankSlip

    fun isCreditCardEnabled(): Boolean = creditCard

    fun isPixEnabled(): Boolean = pixAvailable
}
