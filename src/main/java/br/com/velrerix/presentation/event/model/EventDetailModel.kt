/*
 * Derives all display values from an Event once, when it is built. Dates fall back to the start
 * when there is no end, nested parts are wrapped in their own models, and an empty banner list
 * becomes null. The id and inscription status go to EventBaseModel.
 */
package br.com.velrerix.presentation.event.model

import android.net.Uri
import app.date.DateValue
import app.date.LocalDateValue
import app.event.Event
import app.event.TicketType
import payment.DonationPaymentInfo

/**
 * An event's detail as its screens show it. [address] is a "geo:" address for the maps app: the
 * event's coordinates, or its location searched by name. The contact's actions go to [actions].
 */
class EventDetailModel(val event: Event, actions: EventDetailActions?) : EventBaseModel(event.id, event.inscriptionStatus) {
    val title: String = event.title
    val description: String? = event.description
    val location: String? = event.location
    /**
     * With coordinates, for example latitude -19.9 and longitude -43.9, the result is
     * geo:-19.9,-43.9?q=-19.9,-43.9(encoded location), a labelled pin. Without coordinates, a
     * non-blank location becomes a geo:0,0 query searched by name; with neither, the result is
     * null.
     */
    val address: String? = when {
        event.latitude != null && event.longitude != null -> "${event.latitude},${event.longitude}".let {
            "geo:$it?q=$it(${Uri.encode(event.location.orEmpty())})"
        }
        event.location.isNullOrBlank() -> null
        else -> "geo:0,0?q=${Uri.encode(event.location)}"
    }
    /**
     * A missing start date is passed on as an empty string. The end date falls back to the start,
     * so a one-day event has equal dates.
     */
    val startDate: DateValue = LocalDateValue(event.startDate.orEmpty())
    val endDate: DateValue = LocalDateValue(event.endDate ?: event.startDate.orEmpty())
    val contact = EventContactModel(event.contact, actions)
    val banners: List<String>? = event.banners?.takeIf { it.isNotEmpty() }
    val color: EventColorModel? = event.color?.let(::EventColorModel)
    val shareText: String? = event.shareText
    val shareLink: String? = event.shareLink
    val speakers: List<EventSpeakerModel>? = event.speakers?.map(::EventSpeakerModel)
    val schedule: List<EventTimeScheduleDayModel>? = event.schedule?.map(::EventTimeScheduleDayModel)
    val limit: Int? = event.limit
    val tickets: List<TicketType>? = event.tickets
    val infoFields: List<EventTicketInfoFieldModel>? = event.infoFields?.map(EventTicketInfoFieldModel::from)
    val paymentInfo: DonationPaymentInfo? = event.donationPaymentInfo
}
