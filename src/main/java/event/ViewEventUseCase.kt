package event

import app.event.Event
import br.com.velrerix.common.model.Result
import repository.EventRepository

/**
 * An event's detail: speakers, schedule, contact, tickets and the fields their holders fill in.
 */
class ViewEventUseCase(private val repository: EventRepository) {

    suspend fun execute(eventId: Int): Result<Event> = repository.getEvent(eventId)
}
