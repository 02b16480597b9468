/*
 * Observes one news item by id, as a flow from the news repository.
 */
package news

import br.com.velrerix.models.News
import kotlinx.coroutines.flow.Flow
import repository.NewsRepository

class ViewNewsUseCase(private val repository: NewsRepository) {

    operator fun invoke(newsId: Int): Flow<News> = repository.observeNews(newsId)
}
