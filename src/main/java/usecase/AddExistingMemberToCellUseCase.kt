package usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import repository.CellRepository

/**
 * Adds a member of the church to the cell of meeting [id], as status "participant" or "visitor".
 */
class AddExistingMemberToCellUseCase(private val repository: CellRepository) {

    suspend fun execute(id: Int, status: String, membershipId: Int): Result<CellMember> =
        repository.addExistingMember(id, status, membershipId)
}
