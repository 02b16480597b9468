package event

import br.com.velrerix.common.model.Result
import repository.EventRepository

/**
 * Cancels a ticket purchase of the signed-in person.
 */
class CancelEventTransactionUseCase(private val repository: EventRepository) {

    suspend fun execute(id: Int): Result<Unit> = repository.postCancelEventTransaction(id)
}
