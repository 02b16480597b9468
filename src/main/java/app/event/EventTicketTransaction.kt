package app.event

import br.com.velrerix.domain.model.currency.Money
import com.google.gson.annotations.SerializedName

/**
 * A purchase of tickets for an event: "pending" until a billet or pix is paid, "paid" or "confirmed"
 * (free tickets), or "canceled". The backend's [message] tells what happens next.
 */
data class EventTicketTransaction(
    @SerializedName("id") val id: Int,
    @SerializedName("status") val status: String,
    @SerializedName("payment") val payment: EventTransactionPayment,
    @SerializedName("message") val message: String?,
    @SerializedName("total") val total: Money?,
    @SerializedName("event") val event: Event?,
    @SerializedName("tickets") val tickets: List<EventTicket>?,
) {
    /** Paid for, or confirmed without payment: its tickets let their holders in. */
    fun isConfirmed() = status == "paid" || status == "confirmed"
}

/**
 * How a purchase is paid: "credit", "billet" (with its digits), "pix" (with its code) or
 * "informative" (nothing to pay).
 */
data class EventTransactionPayment(
    @SerializedName("method") val method: String?,
    @SerializedName("billet_digits") val billetDigits: String?,
    @SerializedName("billet_url") val billetUrl: String?,
    @SerializedName("pix_code") val pixCode: String?,
) {
    fun isBillet() = method == "billet"

    fun isInformative() = method == "informative"
}

/**
 * One ticket of a purchase, with the code that lets its holder in.
 */
data class EventTicket(
    @SerializedName("id") val id: Int,
    @SerializedName("qr_code") val qrCode: String,
    @SerializedName("owner_name") val ownerName: String?,
    @SerializedName("ticket_type") val ticketType: TicketType?,
)

/**
 * One line of a ticket's buyer information: a field's label and what was filled in.
 */
data class EventGroup(
    @SerializedName("label") val label: String,
    @SerializedName("value") val value: String?,
)
