package preach

import br.com.velrerix.domain.model.preach.Preach
import kotlinx.coroutines.flow.Flow
import paging.CellMaterialsPage
import repository.PreachRepository

class ListPreachHighlightUseCase(private val repository: PreachRepository) {

    /** A page of sermons, of a category and with a text when given; [highlighted] keeps the highlighted ones. */
    fun execute(limit: Int, offset: Int, categoryId: Int?, search: String?, highlighted: Boolean?): Flow<CellMaterialsPage<Preach>> =
        repository.observePreaches(limit, offset, categoryId, search, highlighted)
}
