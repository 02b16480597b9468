package donation

import com.google.gson.annotations.SerializedName
import payment.PaymentData

/** A donation to send: the donation type (its resource URI) and the payment. */
data class DonationRequest(
    @SerializedName("donation_type") val donationTypeResourceUri: String,
    @SerializedName("payment") val paymentData: PaymentData,
)
