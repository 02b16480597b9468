package event

import app.event.Event

/**
 * Hands the event shown in its detail to the ticket purchase screen, which reads it when it opens.
 * One instance is shared (a Koin single), so the event is kept in memory until the next one.
 */
class PassEventToPurchaseUseCase {
    private var event: Event? = null

    fun execute(event: Event) {
        this.event = event
    }

    fun getEvent(): Event? = event
}
