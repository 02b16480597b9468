package app.event

import com.google.gson.annotations.SerializedName
import payment.PaymentData

/**
 * A purchase of tickets for the event [eventId] (sent in the path): the tickets with their holders'
 * fields, and the payment (none when there is nothing to pay).
 */
class EventUpdateRequest(
    @Transient val eventId: Int,
    @SerializedName("tickets") val tickets: List<EventTransactionTicket>,
    @SerializedName("payment") val payment: PaymentData?,
)

class EventTransactionTicket(
    @SerializedName("ticket_type") val ticketTypeId: Int,
    @SerializedName("fields") val fields: List<EventTransactionField>,
)

/**
 * What was filled in one field of a ticket: text, an image's or a file's address, or a choice.
 */
class EventTransactionField(
    @SerializedName("field_type") val fieldTypeId: Int,
    @SerializedName("value") val value: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("upload") val upload: String?,
    @SerializedName("choice") val choiceIndex: Int?,
)

/**
 * A file on the device at [path] to send for a ticket field of the event [eventId].
 */
class EventRequest(val eventId: Int, val path: String)

/**
 * A file the backend keeps for a ticket field, and its address.
 */
data class EventResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("url") val url: String,
)
