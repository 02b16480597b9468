package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.BaseLightListResponse
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.news.NewsCategoryResponse
import br.com.velrerix.models.News
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the backend's News endpoints (built in [serviceModule]).
 */
interface NewsService {

    @GET("api/v1/news_category/")
    suspend fun getNewsCategories(): BaseLightListResponse<NewsCategoryResponse>

    /**
     * A page of news from [offset]; [category] and [context] (the church) narrow it when given.
     */
    @GET("api/v1/news/")
    suspend fun getNews(
        @Query("offset") offset: Long,
        @Query("limit") limit: Int,
        @Query("category") category: Long?,
        @Query("context") context: Long?,
    ): PagedListResponse<News>

    @GET("api/v1/news/{id}/")
    suspend fun getNews(@Path("id") id: Int): News
}
