/*
 * Fetches news categories and cursor-paged news lists, and streams a single news item.
 */
package repository

import paging.CellMaterialsPage
import br.com.velrerix.common.model.Result
import br.com.velrerix.models.News
import br.com.velrerix.presentation.base.components.CategoryItem
import kotlinx.coroutines.flow.Flow

interface NewsRepository {

    suspend fun getNewsCategories(): Result<List<CategoryItem>>

    /**
     * This is the only method here that returns a Flow instead of a suspending Result.
     */
    fun observeNews(contentOfId: Int): Flow<News>

    /**
     * The cursor is not nullable, so callers must always pass one, even for the first page.
     */
    suspend fun getNews(
        cursor: String,
        categoryId: Long,
        contextId: Long?
    ): Result<CellMaterialsPage<News>>
}
