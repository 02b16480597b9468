package cell

import br.com.velrerix.common.model.Result
import model.CellSummary
import repository.CellRepository

/**
 * A cell with its participants and visitors.
 */
class ViewCellUseCase(private val repository: CellRepository) {

    suspend operator fun invoke(cellId: Long): Result<CellSummary> = repository.getCell(cellId)
}
