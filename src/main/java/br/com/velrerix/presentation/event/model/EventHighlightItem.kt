package br.com.velrerix.presentation.event.model

import app.event.Event
import listener.EventHighlightedListener

/** A highlighted event's card, and who hears its taps. */
class EventHighlightItem(val event: Event, val listener: EventHighlightedListener)
