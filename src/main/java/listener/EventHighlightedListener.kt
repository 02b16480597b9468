package listener

import app.event.Event

/** Taps on a highlighted event. */
interface EventHighlightedListener {
    fun onEventClick(event: Event)
}
