/*
 * Streams pages of small groups for a user and a target, optionally narrowed by content type.
 */
package repository

import paging.CellMaterialsPage
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.Flow

interface SmallGroupRepository {

    fun observeSmallGroups(
        userId: Int,
        searchTo: Int,
        type: SmallGroupContentOf?
    ): Flow<CellMaterialsPage<SmallGroup>>
}
