package br.com.velrerix.domain.model.donation

import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.payment.PaymentOptions
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A cause the church takes donations for (tithe, offering, a mission...), as the backend lists it:
 * highlighted ones are shown apart, and [resourceUri] names it in a donation.
 */
data class DonationType(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("highlighted") val highlighted: Boolean = false,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    @SerializedName("is_recurrence_enabled") val isRecurrenceEnabled: Boolean = false,
    @SerializedName("currency") val currency: Currency? = null,
    @SerializedName("payment_options") val paymentOptions: PaymentOptions = PaymentOptions(),
    @SerializedName("id_type") val idType: String? = null,
    @SerializedName("required_validation_data") val requiredValidationData: String? = null,
) : Serializable
