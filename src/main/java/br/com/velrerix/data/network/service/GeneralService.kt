/*
 * Declares the general endpoints: app settings, the live home and its transmissions, accept-Jesus
 * and prayer submissions, the home screen, the institutional page menu and the Bible.
 */
package br.com.velrerix.data.network.service

import app.journey.LiveItem
import app.prayer.request.RequestPrayer
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.live.AcceptJesusRequest
import br.com.velrerix.data.network.model.live.LiveHomeResponse
import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.models.Book
import config.Settings
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service of the backend's General endpoints (built in [serviceModule]).
 */
interface GeneralService {

    /**
     * Wrapped in Response, so an HTTP error comes back as a value rather than an exception; every
     * call here does the same except getLiveHome and getTransmissions.
     */
    @GET("api/v1/settings/")
    suspend fun getSettings(): Response<Settings>

    @GET("api/v1/live/home/")
    suspend fun getLiveHome(): LiveHomeResponse

    /**
     * Takes offset before limit; for example, offset 10 with limit 10 requests the second page of
     * ten.
     */
    @GET("api/v1/transmission/")
    suspend fun getTransmissions(@Query("offset") offset: Long, @Query("limit") limit: Long): PagedListResponse<LiveItem>

    /**
     * Only the HTTP status matters here, because Unit discards any reply body.
     */
    @POST("api/v1/accept_jesus/")
    suspend fun acceptJesus(@Body request: AcceptJesusRequest): Response<Unit>

    @POST("api/v1/prayer_request/")
    suspend fun requestPrayer(@Body request: RequestPrayer): Response<Unit>

    @GET("api/v1/home/")
    suspend fun getHome(): Response<HomeResponse>

    @GET("api/v1/institutional_page/menu/")
    suspend fun getInstitutionalPageMenu(): Response<List<InstitutionalPageGroupMenu>>

    /**
     * Returns the whole Bible in one call, as a list of books.
     */
    @GET("api/v1/bible/")
    suspend fun getBible(): Response<List<Book>>
}
