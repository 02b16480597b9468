package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service of the backend's SmallGroup endpoints (built in [serviceModule]).
 */
interface SmallGroupService {

    /** A page of the small groups, those with contents of [contentOf] when given; limit 0 is all of them. */
    @GET("api/v1/small_group/")
    suspend fun getSmallGroups(
        @Query("content_of") contentOf: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Response<PagedListResponse<SmallGroupResponse>>
}
