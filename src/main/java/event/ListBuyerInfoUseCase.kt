package event

import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.pages.transaction_list.BuyerInfoModel
import repository.EventRepository

/**
 * What the holder of a ticket filled in when it was bought, one line per field.
 */
class ListBuyerInfoUseCase(private val repository: EventRepository) {

    suspend fun execute(ticketId: Int): Result<List<BuyerInfoModel>> =
        when (val result = repository.getEventsByGroup(ticketId)) {
            is Result.Success -> Result.Success(result.data.map { BuyerInfoModel(it.label, it.value.orEmpty()) })
            is Result.Error -> result
        }
}
