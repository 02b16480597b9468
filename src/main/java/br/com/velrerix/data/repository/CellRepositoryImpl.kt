/*
 * Implements the cell repository over CellService. Each method hands its work to the private call
 * helper, so whatever the block returns becomes Result.Success and anything it throws is turned
 * into a Result.Error by safeApiCall. Paged answers are rebuilt as CellMaterialsPage from the meta
 * passed through metaMapper plus the objects, which go through meetingMapper or materialMapper
 * when one fits. Endpoints that answer a bare Response<Unit> go through orFail first, so a refused
 * status reaches the same HTTP error branch as the other calls.
 */
package br.com.velrerix.data.repository

import app.mapper.Mapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.base.MetaResponse
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import br.com.velrerix.data.network.model.cell.ExistingMemberRequest
import br.com.velrerix.data.network.model.cell.MeetingCancelRequest
import br.com.velrerix.data.network.model.cell.MeetingReportRequest
import br.com.velrerix.data.network.model.cell.MeetingResponse
import br.com.velrerix.data.network.model.cell.MoneyBody
import br.com.velrerix.data.network.model.cell.NewMemberRequest
import br.com.velrerix.data.network.service.CellService
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.cell.Membership
import br.com.velrerix.domain.model.currency.Money
import cellmaterial.CellMaterial
import model.CellSummary
import model.MeetingDetail
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import repository.CellRepository
import retrofit2.HttpException
import retrofit2.Response

/**
 * Each call answers its mapped data, or the error safeApiCall makes of a failure.
 */
class CellRepositoryImpl(
    private val cellService: CellService,
    private val metaMapper: Mapper<MetaResponse, CellMaterialsPageMeta>,
    private val meetingMapper: Mapper<MeetingResponse, MeetingDetail>,
    private val materialMapper: Mapper<CellMaterialResponse, CellMaterial>,
) : CellRepository {

    /**
     * Only the answer's objects are kept; its meta is not read, so the caller gets the whole list
     * with no paging data.
     */
    override suspend fun getCells(personId: Long): Result<List<CellSummary>> =
        call { cellService.getCells(personId).objects }

    override suspend fun getCell(cellId: Long): Result<CellSummary> = call { cellService.getCell(cellId) }

    /**
     * Each MeetingResponse goes through meetingMapper, the same mapper used by getMeeting and
     * reportMeeting, so all three answer MeetingDetail in one shape.
     */
    override suspend fun getMeetings(cellId: Long, status: String?, limit: Int, offset: Int) = call {
        val response = cellService.getMeetings(cellId, status, limit, offset)
        CellMaterialsPage(metaMapper.map(response.meta), response.objects.map(meetingMapper::map))
    }

    override suspend fun getMeeting(id: Int) = call { meetingMapper.map(cellService.getMeeting(id)) }

    override suspend fun reportMeeting(
        id: Int,
        participants: List<CellMember>,
        visitors: List<CellMember>,
        observation: String,
        offering: Money,
    ) = call {
        // Only the ids of the participants and visitors are sent. The offering goes as its amount
        // plus the name of its currency.
        val report = MeetingReportRequest(
            participants.map { it.id },
            visitors.map { it.id },
            observation,
            MoneyBody(offering.amount, offering.currency.name),
        )
        // The backend answers the reported meeting, which is mapped like any other meeting.
        meetingMapper.map(cellService.reportMeeting(id, report))
    }

    override suspend fun cancelMeeting(id: Int, reason: String, reasonText: String?) = call {
        // Without orFail, a refused cancel would still become Success(Unit), because a
        // Response<Unit> does not throw on an error status.
        cellService.cancelMeeting(id, MeetingCancelRequest(reason, reasonText)).orFail()
    }

    override suspend fun addNewMember(
        cellId: Long,
        status: String,
        name: String,
        birthDate: String?,
        email: String,
        cellphone: String,
        isPhoneAccepted: Boolean,
        photo: String?,
    ) = call {
        // birthDate and photo may be null and are put in the request as they are given.
        cellService.addNewMember(cellId, NewMemberRequest(status, name, birthDate, email, cellphone, isPhoneAccepted, photo))
    }

    override suspend fun addExistingMember(meetingId: Int, status: String, membershipId: Int) = call {
        cellService.addExistingMember(meetingId, ExistingMemberRequest(status, membershipId))
    }

    /**
     * orFail makes a refused removal come back as an HTTP error with its status.
     */
    override suspend fun removeMembership(membershipId: Int) = call { cellService.removeMembership(membershipId).orFail() }

    override suspend fun searchMembers(term: String?, limit: Long, offset: Long, churchId: Long): Result<CellMaterialsPage<Membership>> =
        call {
            // churchId is passed to the service first and term second, which is not the order this
            // method takes them. The Membership objects are kept unmapped.
            val response = cellService.searchMembers(churchId, term, limit, offset)
            CellMaterialsPage(metaMapper.map(response.meta), response.objects)
        }

    override suspend fun getMaterials(cellId: Long, period: String, limit: Int, offset: Long) = call {
        val response = cellService.getMaterials(cellId, period, limit, offset)
        CellMaterialsPage(metaMapper.map(response.meta), response.objects.map(materialMapper::map))
    }

    override suspend fun getMaterial(resourceUri: String) = call { materialMapper.map(cellService.getMaterial(resourceUri)) }

    /**
     * This wraps the block's value in Success inside safeApiCall, so a thrown IOException becomes
     * NETWORK, an HttpException becomes HTTP and anything else becomes GENERIC.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> = safeApiCall { Result.Success(block()) }

    /**
     * Response<Unit> has no body to check, so a non-2xx status is the only failure signal;
     * throwing HttpException hands that status to safeApiCall.
     */
    private fun Response<Unit>.orFail() {
        if (!isSuccessful) throw HttpException(this)
    }
}
