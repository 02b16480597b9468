package preach

import br.com.velrerix.domain.model.preach.Preach
import kotlinx.coroutines.flow.Flow
import paging.CellMaterialsPage
import repository.PreachRepository

class ListPreachCategoryUseCase(private val repository: PreachRepository) {

    /** A page of the sermons that share a category with [preachId], of [categoryId] when given. */
    fun execute(preachId: Int, limit: Int, offset: Int, categoryId: Int?): Flow<CellMaterialsPage<Preach>> =
        repository.observePreachesByCategory(preachId, limit, offset, categoryId)
}
