package br.com.velrerix.data.network.service

import config.Settings
import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit service of the backend's General endpoints (built in [serviceModule]).
 */
interface GeneralService {

    @GET("api/v1/settings/")
    suspend fun getSettings(): Response<Settings>
}
