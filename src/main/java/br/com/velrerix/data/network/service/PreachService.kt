package br.com.velrerix.data.network.service

import app.preach.PreachNote
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.preach.PreachCategoryResponse
import br.com.velrerix.data.network.model.preach.PreachResponse
import br.com.velrerix.data.network.model.preach.SermonResponse
import br.com.velrerix.data.network.model.preach.SoundcloudTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the backend's Preach endpoints (built in [serviceModule]). A null query
 * parameter is left out; a list of ids means any of them.
 */
interface PreachService {

    @GET("api/v1/preach_category/")
    suspend fun getCategories(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("latest") latest: Boolean?,
        @Query("quarter") quarter: Boolean?,
    ): PagedListResponse<PreachCategoryResponse>

    /** relatedTo: the sermons that share a category with that one, less itself. */
    @GET("api/v1/preach/")
    suspend fun getPreaches(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("categories") categoryId: Int?,
        @Query("search") search: String?,
        @Query("highlighted") highlighted: Boolean?,
        @Query("related_to") relatedTo: Int?,
    ): PagedListResponse<PreachResponse>

    @GET("api/v1/preach/{id}/")
    suspend fun getPreach(@Path("id") id: Int): PreachResponse

    @POST("api/v1/preach/{id}/play/")
    suspend fun sendPlay(@Path("id") id: Int, @Body note: PreachNote): Response<Unit>

    /**
     * Series and sermons: media (audio, text, video) and type (preach, series) take any of the
     * names given; date_from and date_to (yyyy-MM-dd) bound the publishing date.
     */
    @GET("api/v1/preach_series/")
    suspend fun getSeries(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("small_groups") smallGroupIds: List<Int>?,
        @Query("featured") featured: Boolean?,
        @Query("public") public: Boolean?,
        @Query("active") active: Boolean?,
        @Query("search") search: String?,
        @Query("categories") categoryIds: List<Int>?,
        @Query("media") media: List<String>?,
        @Query("type") types: List<String>?,
        @Query("date_from") dateFrom: String?,
        @Query("date_to") dateTo: String?,
    ): PagedListResponse<SermonResponse>

    @GET("api/v1/preach_series/{id}/")
    suspend fun getSeriesDetail(@Path("id") id: Int): SermonResponse

    @GET("api/v1/preach/soundcloud_token/")
    suspend fun getSoundcloudToken(): SoundcloudTokenResponse
}
