package usecase

import br.com.velrerix.common.model.Result
import repository.CellRepository

/**
 * Takes a person out of the cell.
 */
class RemoveCellMembershipUseCase(private val repository: CellRepository) {

    suspend operator fun invoke(membershipId: Int): Result<Unit> = repository.removeMembership(membershipId)
}
