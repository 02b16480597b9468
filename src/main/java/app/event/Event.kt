package app.event

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import com.google.gson.annotations.SerializedName
import payment.DonationPaymentInfo

/**
 * An event of the church as the backend sends it, in lists and in its detail. Dates are local ISO
 * date-times ("2025-07-05T19:30:00"); the inscription status is "open" while tickets are sold.
 */
data class Event(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("site") val site: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("banners") val banners: List<String>?,
    @SerializedName("small_groups") val smallGroups: List<SmallGroup>?,
    @SerializedName("inscription_status") val inscriptionStatus: String?,
    @SerializedName("limit") val limit: Int?,
    @SerializedName("tickets") val tickets: List<TicketType>?,
    @SerializedName("info_fields") val infoFields: List<EventTicketInfoField>?,
    @SerializedName("contact") val contact: EventContact?,
    @SerializedName("speakers") val speakers: List<EventSpeaker>?,
    @SerializedName("schedule") val schedule: List<EventScheduleDay>?,
    @SerializedName("share_link") val shareLink: String?,
    @SerializedName("share_text") val shareText: String?,
    @SerializedName("donation_payment_info") val donationPaymentInfo: DonationPaymentInfo?,
)
