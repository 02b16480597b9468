package br.com.velrerix.presentation.event.adapters

import app.event.Event

/** Taps on an event of a list. */
interface EventItemListener {
    fun onEventClick(event: Event)
}
