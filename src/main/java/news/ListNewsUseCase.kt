package news

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.News
import config.AppConfig
import paging.CellMaterialsPage
import repository.NewsRepository

/**
 * A page of the chosen church's news ([page] counted from 0), of one category or, when null, of all.
 */
class ListNewsUseCase(private val repository: NewsRepository) {

    suspend operator fun invoke(page: Long, categoryId: Long?): Result<CellMaterialsPage<News>> =
        repository.getNews(page.toString(), categoryId ?: 0, AppConfig.getInstance().getChurch()?.id)
}
