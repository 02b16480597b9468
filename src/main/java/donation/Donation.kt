package donation

import com.google.gson.annotations.SerializedName

/**
 * A donation as the backend took it: a billet or pix payment comes back pending, with what the
 * donor pays it with (the billet's address and bar code, the pix code); the person's donations are
 * listed with their amount, method and status.
 */
data class Donation(
    @SerializedName("billet") val billet: Billet?,
    @SerializedName("pix") val pix: Pix?,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("status") val status: String? = null,
) {
    data class Billet(
        @SerializedName("url") val url: String?,
        @SerializedName("barcode") val barcode: String?,
    )

    data class Pix(@SerializedName("qr_code") val qrCode: String?)
}
