/*
 * Declares the suspending backend calls for a leader's cells, each wrapped in a Result. They cover
 * the cells of a person, paged meetings by status, meeting reports and cancellation, adding and
 * removing members, a paged member search within a church, and paged materials before or after the
 * current one.
 */
package repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.cell.Membership
import br.com.velrerix.domain.model.currency.Money
import cellmaterial.CellMaterial
import model.CellSummary
import model.MeetingDetail
import paging.CellMaterialsPage

/**
 * The cells a leader manages: their meetings and reports, their people and their materials.
 */
interface CellRepository {

    suspend fun getCells(personId: Long): Result<List<CellSummary>>

    suspend fun getCell(cellId: Long): Result<CellSummary>

    /** status: "pending", "filled" or null for all the meetings. */
    suspend fun getMeetings(cellId: Long, status: String?, limit: Int, offset: Int): Result<CellMaterialsPage<MeetingDetail>>

    suspend fun getMeeting(id: Int): Result<MeetingDetail>

    /**
     * Reports a held meeting with its participants, visitors, a note and the offering, and returns
     * the updated meeting.
     */
    suspend fun reportMeeting(
        id: Int,
        participants: List<CellMember>,
        visitors: List<CellMember>,
        observation: String,
        offering: Money,
    ): Result<MeetingDetail>

    suspend fun cancelMeeting(id: Int, reason: String, reasonText: String?): Result<Unit>

    suspend fun addNewMember(
        cellId: Long,
        status: String,
        name: String,
        birthDate: String?,
        email: String,
        cellphone: String,
        isPhoneAccepted: Boolean,
        photo: String?,
    ): Result<CellMember>

    /**
     * Adds an existing membership to a meeting, whereas addNewMember sends a new person's details
     * for a cell.
     */
    suspend fun addExistingMember(meetingId: Int, status: String, membershipId: Int): Result<CellMember>

    suspend fun removeMembership(membershipId: Int): Result<Unit>

    /**
     * Unlike the other paged calls, limit and offset are Long here.
     */
    suspend fun searchMembers(term: String?, limit: Long, offset: Long, churchId: Long): Result<CellMaterialsPage<Membership>>

    /** period: "next" or "previous" to the current material. */
    suspend fun getMaterials(cellId: Long, period: String, limit: Int, offset: Long): Result<CellMaterialsPage<CellMaterial>>

    suspend fun getMaterial(resourceUri: String): Result<CellMaterial>
}
