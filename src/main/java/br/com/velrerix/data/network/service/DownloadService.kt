/*
 * Declares the download endpoints: a folder summary, a searchable list, the categories, a single
 * item and a count call. Every call returns the decoded body directly, so under Retrofit an HTTP
 * error status surfaces as a thrown exception, not as a value.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.download.DownloadCountRequest
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.data.network.model.download.DownloadSummaryResponse
import br.com.velrerix.domain.model.download.DownloadCategory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the backend's Download endpoints (built in [serviceModule]). A null query
 * parameter is left out; a list of categories means any of them.
 */
interface DownloadService {

    /**
     * Pages the files of one folder by limit and offset; for example, categories [1, 4] is sent as
     * categories=1&categories=4.
     */
    @GET("api/v1/download/summary/")
    suspend fun getDownloadSummary(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("folder") folderId: Long?,
        @Query("categories") categories: List<Int>?,
    ): DownloadSummaryResponse

    /**
     * Searches with optional text; folderPath narrows the results by a path string instead of the
     * folder id used by the summary.
     */
    @GET("api/v1/download/")
    suspend fun getDownloads(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String?,
        @Query("categories") categories: List<Int>?,
        @Query("folder_path") folderPath: String?,
    ): PagedListResponse<DownloadResponse>

    /**
     * Both paging values are nullable, so passing nulls sends no paging parameters at all.
     */
    @GET("api/v1/download/category/")
    suspend fun getDownloadCategories(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): PagedListResponse<DownloadCategory>

    @GET("api/v1/download/{id}/")
    suspend fun getDownload(@Path("id") id: Int): DownloadResponse

    /**
     * Sends the count request as the body and decodes the answer as a DownloadResponse.
     */
    @POST("api/v1/download/{id}/count/")
    suspend fun countDownload(@Path("id") id: Int, @Body request: DownloadCountRequest): DownloadResponse
}
