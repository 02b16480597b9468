package usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.Membership
import paging.CellMaterialsPage
import repository.CellRepository

/**
 * A page of the church's members whose name holds the term (all of them without one).
 */
class SearchMemberUseCase(private val repository: CellRepository) {

    suspend fun execute(term: String?, limit: Long, offset: Long, churchId: Long): Result<CellMaterialsPage<Membership>> =
        repository.searchMembers(term, limit, offset, churchId)
}
