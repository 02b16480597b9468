package cell

import br.com.velrerix.common.model.Result
import config.AppConfig
import model.CellSummary
import repository.CellRepository

/**
 * The cells the signed-in person leads or helps lead; an error while nobody is signed in.
 */
class ViewLoggedUserCellListUseCase(private val repository: CellRepository) {

    suspend fun execute(): Result<List<CellSummary>> {
        val person = AppConfig.getInstance().loggedPerson ?: return Result.Error()
        return repository.getCells(person.id)
    }
}
