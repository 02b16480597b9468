package event

import app.event.EventTicketTransaction
import br.com.velrerix.common.model.Result
import repository.EventRepository

/**
 * One ticket purchase of the signed-in person, with its payment and tickets.
 */
class ViewTransactionUseCase(private val repository: EventRepository) {

    suspend fun execute(id: Int): Result<EventTicketTransaction> = repository.getEventTransaction(id)
}
