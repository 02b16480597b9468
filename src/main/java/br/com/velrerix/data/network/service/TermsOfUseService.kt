package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service of the backend's TermsOfUse endpoints (built in [serviceModule]).
 */
interface TermsOfUseService {

    /** filtered: only the terms the user has not accepted yet. */
    @GET("api/v1/terms_of_use/")
    suspend fun getTermsOfUse(@Query("filtered") filtered: Boolean): Response<PagedListResponse<TermsOfUse>>

    @FormUrlEncoded
    @POST("api/v1/terms_of_use/accept/")
    suspend fun acceptTermsOfUse(@Field("terms_of_use") ids: List<Long>): Response<AcceptTermsOfUseResponse>
}
