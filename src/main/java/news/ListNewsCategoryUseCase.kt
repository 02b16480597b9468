/*
 * Fetches the news categories as category items, returning the news repository's Result as is.
 */
package news

import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.base.components.CategoryItem
import repository.NewsRepository

class ListNewsCategoryUseCase(private val repository: NewsRepository) {

    suspend fun getCategories(): Result<List<CategoryItem>> = repository.getNewsCategories()
}
