package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.model.share.ShareContentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service of the backend's Share endpoints (built in [serviceModule]).
 */
interface ShareService {

    @POST("api/v1/share/")
    suspend fun postShare(@Body request: ShareContentRequest): Response<ShareContentResponse>
}
