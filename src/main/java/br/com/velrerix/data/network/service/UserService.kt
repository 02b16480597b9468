package br.com.velrerix.data.network.service

import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit service of the backend's User endpoints (built in [serviceModule]).
 */
interface UserService {

    @PATCH("api/v1/basic_user_person/{id}/")
    suspend fun updateBasicUserPerson(
        @Path("id") id: Long,
        @Body request: UpdateBasicUserPersonRequest,
    ): Response<BasicUserPerson>

    /** Unlocks the user that payments blocked, given the token of a solved challenge. */
    @FormUrlEncoded
    @POST("api/v1/user/unlock/")
    suspend fun unlockUser(@Field("token") token: String): Response<Unit>
}
