package usecase

import app.event.EventCategory
import br.com.velrerix.common.model.Result
import paging.CellMaterialsPage
import repository.EventRepository

/**
 * The categories of events, which the event filter offers.
 */
class ListEventCategoryUseCase(private val repository: EventRepository) {

    suspend operator fun invoke(): Result<CellMaterialsPage<EventCategory>> = repository.getCategoryList()
}
