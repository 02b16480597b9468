/*
 * Declares the feeling endpoints, which all send or receive TrackingEvent: create, update by id,
 * and list by type. Create and update return the saved event, and any HTTP error surfaces as a
 * thrown exception.
 */
package br.com.velrerix.data.network.service

import app.tracking.TrackingEvent
import br.com.velrerix.data.network.model.base.PagedListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the backend's Feeling endpoints (built in [serviceModule]).
 */
interface FeelingService {

    @POST("api/v1/feeling/")
    suspend fun sendFeeling(@Body feeling: TrackingEvent): TrackingEvent

    @PUT("api/v1/feeling/{id}/")
    suspend fun updateFeeling(@Path("id") id: Int, @Body feeling: TrackingEvent): TrackingEvent

    /**
     * feelingType is required, so every list call filters by exactly one type, and the results
     * come paged.
     */
    @GET("api/v1/feeling/")
    suspend fun getFeelings(@Query("feeling_type") feelingType: String): PagedListResponse<TrackingEvent>
}
