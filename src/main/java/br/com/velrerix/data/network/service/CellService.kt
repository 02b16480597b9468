package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import br.com.velrerix.data.network.model.cell.ExistingMemberRequest
import br.com.velrerix.data.network.model.cell.MeetingCancelRequest
import br.com.velrerix.data.network.model.cell.MeetingReportRequest
import br.com.velrerix.data.network.model.cell.MeetingResponse
import br.com.velrerix.data.network.model.cell.NewMemberRequest
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.cell.Membership
import model.CellSummary
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit service of the backend's Cell endpoints (built in [serviceModule]). A null query
 * parameter is left out.
 */
interface CellService {

    /** The cells the person leads or helps lead. */
    @GET("api/v1/cell/")
    suspend fun getCells(@Query("person") personId: Long): PagedListResponse<CellSummary>

    @GET("api/v1/cell/{id}/")
    suspend fun getCell(@Path("id") id: Long): CellSummary

    /** status: "pending", "filled" or none for all of them. */
    @GET("api/v1/cell/{id}/meeting/")
    suspend fun getMeetings(
        @Path("id") cellId: Long,
        @Query("status") status: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): PagedListResponse<MeetingResponse>

    @GET("api/v1/cell_meeting/{id}/")
    suspend fun getMeeting(@Path("id") id: Int): MeetingResponse

    @POST("api/v1/cell_meeting/{id}/report/")
    suspend fun reportMeeting(@Path("id") id: Int, @Body report: MeetingReportRequest): MeetingResponse

    @POST("api/v1/cell_meeting/{id}/cancel/")
    suspend fun cancelMeeting(@Path("id") id: Int, @Body cancel: MeetingCancelRequest): Response<Unit>

    /** Adds a church member to the cell of the meeting. */
    @POST("api/v1/cell_meeting/{id}/member/")
    suspend fun addExistingMember(@Path("id") meetingId: Int, @Body member: ExistingMemberRequest): CellMember

    @POST("api/v1/cell/{id}/member/")
    suspend fun addNewMember(@Path("id") cellId: Long, @Body member: NewMemberRequest): CellMember

    @DELETE("api/v1/cell_membership/{id}/")
    suspend fun removeMembership(@Path("id") id: Int): Response<Unit>

    @GET("api/v1/church_member/")
    suspend fun searchMembers(
        @Query("church") churchId: Long,
        @Query("search") search: String?,
        @Query("limit") limit: Long,
        @Query("offset") offset: Long,
    ): PagedListResponse<Membership>

    /** period: "next" or "previous" to the cell's current material. */
    @GET("api/v1/cell/{id}/material/")
    suspend fun getMaterials(
        @Path("id") cellId: Long,
        @Query("period") period: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Long,
    ): PagedListResponse<CellMaterialResponse>

    /** A material by its resource address. */
    @GET
    suspend fun getMaterial(@Url resourceUri: String): CellMaterialResponse
}
