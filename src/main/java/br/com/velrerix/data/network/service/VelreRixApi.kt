package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.model.share.ShareContentResponse
import br.com.velrerix.models.CheckLiveEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend's calls that the Java screens make with callbacks (built by client.ApiClient).
 */
interface VelreRixApi {

    @POST("api/v1/share/")
    fun postShare(@Body request: ShareContentRequest): Call<ShareContentResponse>

    @GET("api/v1/live/check/")
    fun checkLiveEvents(): Call<CheckLiveEvent>
}
