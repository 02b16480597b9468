package payment

import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import com.google.gson.annotations.SerializedName
import creditcard.CreditCard2

/**
 * One payment as the app sends it: the method ("billet", "pix" or "credit"), the amount, the
 * payer's document (CPF), the card (its fields, or a saved [creditCard]) with installments and
 * recurrence, and the [token] of the challenge solved before sending.
 */
class PaymentData(
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("delivered_amount") val deliveredAmount: Money? = null,
    @SerializedName("document_number") val documentNumber: String? = null,
    @SerializedName("card_number") val cardNumber: String? = null,
    @SerializedName("card_holder_name") val cardHolderName: String? = null,
    @SerializedName("card_exp_month") val cardExpMonth: Int? = null,
    @SerializedName("card_exp_year") val cardExpYear: Int? = null,
    @SerializedName("card_cvv") val cardCvv: String? = null,
    @SerializedName("installments") val installments: Int? = null,
    @SerializedName("is_recurring") val isRecurring: Boolean = false,
    @SerializedName("day_of_month") val dayOfMonth: Int? = null,
    @SerializedName("credit_card") val creditCard: CreditCard2? = null,
    @SerializedName("installment_value") val installmentValue: Money? = null,
    @SerializedName("customer_name") val customerName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("commercial_contact_media_consent") val commercialContactMediaConsent: Boolean? = null,
    @SerializedName("request_key") val requestKey: String? = null,
    @SerializedName("payment_id") val paymentId: String? = null,
    @SerializedName("currency") val currency: Currency? = null,
    @SerializedName("description") val description: String? = null,
) {
    @SerializedName("token")
    var token: String? = null
}
