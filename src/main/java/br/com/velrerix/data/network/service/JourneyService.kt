package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.BaseLightListResponse
import br.com.velrerix.domain.model.journey.JourneyTrail
import retrofit2.http.GET

/**
 * Retrofit service of the backend's Journey endpoints (built in [serviceModule]).
 */
interface JourneyService {

    @GET("api/v1/journey/trail/")
    suspend fun getJourneyTrails(): BaseLightListResponse<JourneyTrail>
}
