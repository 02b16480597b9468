package smallgroup

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.Flow
import paging.CellMaterialsPage
import repository.SmallGroupRepository

class ListSmallGroupsUseCase(private val repository: SmallGroupRepository) {

    /** The page of [limit] small groups (0: all) from [offset], of those with contents of [contentOf]. */
    operator fun invoke(offset: Int, limit: Int, contentOf: SmallGroupContentOf): Flow<CellMaterialsPage<SmallGroup>> =
        repository.observeSmallGroups(offset, limit, contentOf)
}
