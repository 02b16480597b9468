package br.com.velrerix.data.network.service

import app.model.subgroup.Subgroup
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.wellelix.PlanResponse
import br.com.velrerix.data.network.model.wellelix.WelleLixResponse
import br.com.velrerix.data.network.model.wellelix.WelleLixSearchResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the backend's group endpoints: the churches (tertiary groups) and the
 * subgroups the app serves.
 */
interface GroupService {

    @GET("api/v1/tertiary_group/")
    suspend fun getTertiaryGroupsSearch(
        @Query("search") query: String,
        @Query("subgroup") subgroupId: Int,
        @Query("offset") offset: Long,
    ): Response<PagedListResponse<WelleLixSearchResponse>>

    @GET("api/v1/tertiary_group/{id}/")
    suspend fun getWelleLixBy(@Path("id") id: Long): Response<WelleLixResponse>

    @GET("api/v1/tertiary_group/{id}/plan/")
    suspend fun getWelleLixPlanStatus(@Path("id") id: Long): Response<PlanResponse>

    /** The subgroup whose code (the app id it serves) is [code]. */
    @GET("api/v1/subgroup/lookup/{code}/")
    suspend fun getSubgroupByCode(@Path("code") code: String): Response<Subgroup>
}
