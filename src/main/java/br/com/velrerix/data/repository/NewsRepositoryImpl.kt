package br.com.velrerix.data.repository

import app.mapper.Mapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.base.MetaResponse
import br.com.velrerix.data.network.service.NewsService
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.models.News
import br.com.velrerix.presentation.base.components.CategoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import repository.NewsRepository

/**
 * The news, their categories and one news item.
 */
class NewsRepositoryImpl(
    private val newsService: NewsService,
    private val metaMapper: Mapper<MetaResponse, CellMaterialsPageMeta>,
) : NewsRepository {

    override suspend fun getNewsCategories(): Result<List<CategoryItem>> = safeApiCall {
        Result.Success(newsService.getNewsCategories().objects.map { CategoryItem(it.id, it.name) })
    }

    /**
     * Emits the news once; an HTTP error or a failed call ends the flow with that exception.
     */
    override fun observeNews(contentOfId: Int): Flow<News> = flow {
        emit(newsService.getNews(contentOfId))
    }

    /**
     * [cursor] is the number of the page, counted from 0; [categoryId] 0 means every category.
     */
    override suspend fun getNews(cursor: String, categoryId: Long, contextId: Long?): Result<CellMaterialsPage<News>> =
        safeApiCall {
            val response = newsService.getNews(cursor.toLong() * PAGE_SIZE, PAGE_SIZE, categoryId.takeIf { it != 0L }, contextId)
            Result.Success(CellMaterialsPage(metaMapper.map(response.meta), response.objects))
        }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
