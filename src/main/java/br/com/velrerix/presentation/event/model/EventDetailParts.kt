package br.com.velrerix.presentation.event.model

import android.graphics.Color
import app.event.EventContact
import app.event.EventScheduleDay
import app.event.EventScheduleItem
import app.event.EventSpeaker

/**
 * How to reach an event's organisers; taps on them go to [actions].
 */
class EventContactModel(contact: EventContact?, val actions: EventDetailActions?) {
    val cellphone: String? = contact?.cellphone
    val whatsapp: String? = contact?.whatsapp
    val email: String? = contact?.email
    val site: String? = contact?.site
}

class EventSpeakerModel(speaker: EventSpeaker) : EventSiteModel {
    val id = speaker.id
    val name = speaker.name
    val photo = speaker.photo
    val bio = speaker.bio
    override val url = speaker.site
}

class EventTimeScheduleDayModel(day: EventScheduleDay) : TicketModel {
    val title = day.day
    override val items: List<EventScheduleItem> = day.items.orEmpty()
}

/**
 * An event's colour, as the backend writes it ("#RRGGBB").
 */
class EventColorModel(private val hex: String) {
    fun getColor(): Int = Color.parseColor(hex)
}
