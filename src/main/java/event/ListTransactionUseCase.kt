package event

import app.event.EventTicketTransaction
import br.com.velrerix.common.model.Result
import paging.CellMaterialsPage
import repository.EventRepository

/**
 * The signed-in person's ticket purchases, newest first, a page at a time; canceled ones are left out.
 */
class ListTransactionUseCase(private val repository: EventRepository) {

    suspend fun execute(limit: Int, offset: Int): Result<CellMaterialsPage<EventTicketTransaction>> =
        repository.getEventTransactionList(limit, offset)
}
