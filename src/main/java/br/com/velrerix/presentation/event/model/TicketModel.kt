package br.com.velrerix.presentation.event.model

import app.event.EventScheduleItem

/**
 * A day of an event's schedule as its sheet shows it: what happens in it.
 */
interface TicketModel {
    val items: List<EventScheduleItem>
}
