package br.com.velrerix.data.network.service

import app.journey.JourneyProgress
import br.com.velrerix.data.network.model.base.BaseLightListResponse
import br.com.velrerix.data.network.model.live.LiveReactionsRequest
import br.com.velrerix.domain.model.journey.JourneyTrail
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit service of the backend's Journey endpoints (built in [serviceModule]).
 */
interface JourneyService {

    @GET("api/v1/journey/trail/")
    suspend fun getJourneyTrails(): BaseLightListResponse<JourneyTrail>

    /**
     * The reaction counts of a live transmission (and the transmission as it is now).
     */
    @GET("api/v1/transmission/{id}/reactions/")
    suspend fun getLiveReactions(@Path("id") liveId: Long): JourneyProgress

    /**
     * Adds a batch of reactions; the answer is the counts with them.
     */
    @POST("api/v1/transmission/{id}/reactions/")
    suspend fun sendLiveReactions(@Path("id") liveId: Long, @Body request: LiveReactionsRequest): JourneyProgress
}
