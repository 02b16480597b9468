package event

import app.event.TicketType
import br.com.velrerix.common.model.Result
import repository.EventRepository

/**
 * The kinds of ticket an event sells.
 */
class ListEventTicketUseCase(private val repository: EventRepository) {

    suspend fun execute(eventId: Int): Result<List<TicketType>> = repository.getTicketTypes(eventId)
}
