package event

import app.event.EventTicket
import br.com.velrerix.common.model.Result
import repository.EventRepository

/**
 * One ticket of the signed-in person, with the code that lets its holder in.
 */
class ViewEventTicketUseCase(private val repository: EventRepository) {

    suspend fun execute(id: Int): Result<EventTicket> = repository.getEventTicket(id)
}
