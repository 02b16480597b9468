package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.models.Book
import config.Settings
import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit service of the backend's General endpoints (built in [serviceModule]).
 */
interface GeneralService {

    @GET("api/v1/settings/")
    suspend fun getSettings(): Response<Settings>

    @GET("api/v1/home/")
    suspend fun getHome(): Response<HomeResponse>

    @GET("api/v1/institutional_page/menu/")
    suspend fun getInstitutionalPageMenu(): Response<List<InstitutionalPageGroupMenu>>

    @GET("api/v1/bible/")
    suspend fun getBible(): Response<List<Book>>
}
