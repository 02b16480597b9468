/*
 * Passes a request for a page of sermon categories straight to the repository, with limit, offset
 * and the nullable latest and byQuarter flags unchanged.
 */
package preach

import br.com.velrerix.domain.model.preach.PreachCategory
import kotlinx.coroutines.flow.Flow
import paging.CellMaterialsPage
import repository.PreachRepository

class ListPreachSeriesCategoryUseCase(private val repository: PreachRepository) {

    /** A page of [limit] sermon categories (0: all) from [offset]. */
    fun execute(limit: Int, offset: Int, latest: Boolean?, byQuarter: Boolean?): Flow<CellMaterialsPage<PreachCategory>> =
        repository.observePreachCategories(limit, offset, latest, byQuarter)
}
