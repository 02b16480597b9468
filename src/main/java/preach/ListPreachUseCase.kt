package preach

import br.com.velrerix.domain.model.preach.Preach
import kotlinx.coroutines.flow.Flow
import paging.CellMaterialsPage
import repository.PreachRepository

class ListPreachUseCase(private val repository: PreachRepository) {

    /** A page of sermons, of that category when given. */
    fun execute(limit: Int, offset: Int, categoryId: Int?): Flow<CellMaterialsPage<Preach>> =
        repository.observePreaches(limit, offset, categoryId, null, null)
}
