/*
 * Loads a cell meeting and its cell's members, lets the screen edit who attended, and submits the
 * meeting report. Construction calls setupMeeting: a meeting passed in is published right away,
 * otherwise it is fetched by cellMeetingId and mapped to ReportCellMeetingUI. In both cases
 * fetchCellDetail runs next, because it reads the cell id and current attendees from meetingUi.
 * The resulting CellDetailUI, held inside cellDetailState, owns the participant and visitor lists
 * that addMember, replaceMember, removeCellMembership and refreshVisitor change in place before
 * notifying observers. registerMeeting reads the checked members from that same object and
 * publishes an updated meeting copy through registerResult.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingMaterialUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingMemberUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import listener.RetryClickListener

import model.CellSummary
import model.MeetingDetail

import cell.ViewCellUseCase
import usecase.ReportCellMeetingUseCase
import cell.ViewCellMeetingUseCase
import usecase.RemoveCellMembershipUseCase

import formatter.formatDate

import event.Event
import livedata.notifyChanged
import livedata.notifyInserted

import resource.Resource

import celldetail.CellDetailUI

/**
 * Implements RetryClickListener so a failed load can be restarted through onRetryClick.
 */
class ReportCellMeetingRegisterViewModel(
    ui: ReportCellMeetingUI?,
    private val cellMeetingId: Int,
    private val viewCellUseCase: ViewCellUseCase,
    private val reportCellMeetingUseCase: ReportCellMeetingUseCase,
    private val viewCellMeetingUseCase: ViewCellMeetingUseCase,
    private val removeCellMembershipUseCase: RemoveCellMembershipUseCase,
    application: Application
) : AndroidViewModel(application), RetryClickListener {

    /**
     * Current meeting. fetchCellDetail, registerMeeting and onRetryClick read its value
     * synchronously, so it must be set before they run.
     */
    private val meetingUi = MutableLiveData<ReportCellMeetingUI>()
    fun getMeetingUi(): LiveData<ReportCellMeetingUI> = meetingUi

    /**
     * Starts idle. On success its data is the CellDetailUI that every list-editing method casts
     * and reads; until then those methods find null and change nothing.
     */
    private val cellDetailState = MutableLiveData<Resource<*>>(Resource.idle())
    fun getCellDetailState(): LiveData<Resource<*>> = cellDetailState

    private val navigationState = MutableLiveData<Event<ReportCellMeetingRegisterNavigationOption>>(
        Event(ReportCellMeetingRegisterNavigationOption.IDLE)
    )
    fun getNavigationState(): LiveData<Event<ReportCellMeetingRegisterNavigationOption>> = navigationState

    private val registerResult: MutableLiveData<Resource<*>> = MutableLiveData()
    fun getRegisterResult(): LiveData<Resource<*>> = registerResult

    /**
     * Removal results are split by member status, so the participant and visitor lists each
     * observe only their own outcome.
     */
    private val participantRemoveResult: MutableLiveData<Event<Resource<*>>> = MutableLiveData()
    fun getParticipantRemoveResult(): LiveData<Event<Resource<*>>> = participantRemoveResult

    private val visitorRemoveResult: MutableLiveData<Event<Resource<*>>> = MutableLiveData()
    fun getVisitorRemoveResult(): LiveData<Event<Resource<*>>> = visitorRemoveResult

    init {
        setupMeeting(ui)
    }

    /**
     * A null ui means no meeting was supplied or loaded yet, so the full detail is fetched;
     * otherwise only the cell's members are loaded.
     */
    fun setupMeeting(ui: ReportCellMeetingUI?) {
        if (ui != null) {
            meetingUi.value = ui
            fetchCellDetail()
        } else {
            fetchMeetingDetail()
        }
    }

    fun fetchMeetingDetail() {
        // postValue is used because the result is later posted from an IO thread too; loading is
        // shown before the request starts.
        cellDetailState.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            val result = viewCellMeetingUseCase.invoke(cellMeetingId)

            if (result is Result.Success) {
                val meeting = result.data as MeetingDetail
                val weekDay = meeting.schedule.weekday
                val formattedDay = meeting.schedule.toString()
                // Drops "-feira" from the weekday text. For example, a weekday of "segunda-feira"
                // with hour 19 yields "segunda, 19h".
                val dayHour = "$weekDay, ${meeting.schedule.hour}h".replace("-feira", "")
                // Date(long) reads schedule.time as epoch milliseconds.
                val realDate = Calendar.getInstance().apply {
                    time = Date(meeting.schedule.time)
                }

                // The value is set on Main with a direct assignment rather than postValue so it is
                // visible when fetchCellDetail reads meetingUi.value on the next step. The number
                // field is taken from the code: "A/12/B" gives 12, and a missing or non-numeric
                // segment gives 0.
                withContext(Dispatchers.Main) { meetingUi.value = (
                    ReportCellMeetingUI(
                        meeting.id,
                        getFormattedString(
                            R.string.report_cell_meeting_hint_meeting_day_hour,
                            formattedDay,
                            dayHour
                        ),
                        realDate,
                        formatDate(meeting.schedule.date),
                        weekDay,
                        meeting.schedule.format("yyyy-MM-dd"),
                        formattedDay,
                        meeting.isRegistered,
                        meeting.isPending,
                        if (meeting.isPending) {
                            // Pending meetings get the on_surface_variant color; all others get
                            // secondary.
                            R.color.on_surface_variant
                        } else {
                            R.color.secondary
                        },
                        meeting.status,
                        dayHour,
                        meeting.participants.map {
                            ReportCellMeetingMemberUI(
                                id = it.id,
                                name = it.name,
                                description = it.description ?: ""
                            )
                        },
                        meeting.visitors.map {
                            ReportCellMeetingMemberUI(
                                id = it.id,
                                name = it.name,
                                description = it.description ?: ""
                            )
                        },
                        meeting.material?.let {
                            ReportCellMeetingMaterialUI(
                                name = it.name,
                                logo = it.logo,
                                url = it.url,
                                format = it.format
                            )
                        },
                        meeting.description,
                        meeting.name,
                        meeting.observation ?: "",
                        meeting.offering,
                        // The number sits between the first and second "/" of the meeting code
                        meeting.code?.substringAfter("/")?.substringBefore("/")?.toIntOrNull() ?: 0,
                        meeting.code,
                        ""
                    )
                ) }
                // Runs only after a successful meeting load, and starts its own IO coroutine.
                fetchCellDetail()
            } else if (result is Result.Error) {
                // Only the error type's name reaches the UI. meetingUi stays unset, so a retry
                // fetches the meeting again.
                cellDetailState.postValue(Resource.error(Throwable(result.type.name)))
            }
        }
    }

    fun fetchCellDetail() {
        cellDetailState.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {

            // With no meeting loaded, cell id 0 is requested.
            val result = viewCellUseCase.invoke(meetingUi.value?.cellId ?: 0)

            if (result is Result.Success) {
                // Ids of people already recorded in the meeting. Cell members whose id is in this
                // list start selected; with no meeting, nobody is selected.
                val participantsIds = meetingUi.value?.members?.map { it.id }
                val visitorsIds = meetingUi.value?.visitors?.map { it.id }
                val data = result.data as CellSummary

                // Each list is wrapped in its own MutableLiveData over a mutable list, so later
                // edits mutate that list and call notify helpers instead of replacing it. Every
                // member starts with acceptedJesus false.
                cellDetailState.postValue(
                    Resource.success(
                        CellDetailUI(
                            cell = data,
                            participants = MutableLiveData(
                                data.participants.map {
                                    ReportCellMeetingRegisterCellMemberUI(
                                        entity = it,
                                        selected = participantsIds?.contains(it.id) ?: false,
                                        status = ReportCellMeetingRegisterMemberStatus.PARTICIPANT,
                                        acceptedJesus = false
                                    )
                                }.toMutableList()
                            ),
                            visitors = MutableLiveData(
                                data.visitors.map {
                                    ReportCellMeetingRegisterCellMemberUI(
                                        entity = it,
                                        selected = visitorsIds?.contains(it.id) ?: false,
                                        status = ReportCellMeetingRegisterMemberStatus.VISITOR,
                                        acceptedJesus = false
                                    )
                                }.toMutableList()
                            ),
                            observation = meetingUi.value?.observation ?: "",
                            offering = meetingUi.value?.offering ?: Money(0.0, Money.defaultCurrency())
                        )
                    )
                )
            } else if (result is Result.Error) {
                cellDetailState.postValue(Resource.error(Throwable(result.type.name)))
            }
        }
    }

    /**
     * Wrapping the option in Event lets the observer act on each option once.
     */
    fun setNavigationOption(status: ReportCellMeetingRegisterNavigationOption) {
        navigationState.value = Event(status)
    }

    /**
     * Does nothing unless both the meeting and a loaded CellDetailUI exist.
     */
    fun registerMeeting() {

        val meetingId = meetingUi.value?.id
        val cellDetail = cellDetailState.value?.data as? CellDetailUI

        if (meetingId != null && cellDetail != null) {

            // Participants are sent from checkedMembers and visitors from acceptedJesusMembers,
            // both computed by CellDetailUI from the edited lists.
            val checkedMembers = cellDetail.checkedMembers
            val acceptedJesusMembers = cellDetail.acceptedJesusMembers

            registerResult.postValue(Resource.loading())

            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val result = reportCellMeetingUseCase(
                        id = meetingId.toInt(),
                        participants = checkedMembers.map { it.entity },
                        visitors = acceptedJesusMembers.map { it.entity },
                        observation = cellDetail.observation,
                        offering = cellDetail.offering
                    )

                    if (result is Result.Success) {
                        val meetingDetail = result.data as MeetingDetail
                        // Relies on meetingUi still holding the meeting that was checked before
                        // launch. copy keeps the other display fields and replaces the
                        // registration state, notes, offering and attendee lists with the server's
                        // response.
                        val data = meetingUi.value!!.copy(
                            isRegistered = meetingDetail.isRegistered,
                            isPending = meetingDetail.isPending,
                            observation = meetingDetail.observation ?: "",
                            offering = meetingDetail.offering,
                            members = meetingDetail.participants.map {
                                ReportCellMeetingMemberUI(
                                    id = it.id,
                                    name = it.name,
                                    description = it.description ?: ""
                                )
                            },
                            visitors = meetingDetail.visitors.map {
                                ReportCellMeetingMemberUI(
                                    id = it.id,
                                    name = it.name,
                                    description = it.description ?: ""
                                )
                            }
                        )
                        registerResult.postValue(Resource.success(data))
                    } else if (result is Result.Error) {
                        // Unlike the load failures, the error's message is passed on rather than
                        // its type name.
                        registerResult.postValue(Resource.error(Throwable(result.message)))
                    }
                }
            }
        }
    }


    /**
     * position must be the member's current index in its list, because the list is updated with
     * removeAt after the server call.
     */
    fun removeCellMembership(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {

        // Visitors and any status other than PARTICIPANT report through visitorRemoveResult.
        val sendRemoveCellMembershipResponse = if (member.status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT) {
            participantRemoveResult
        } else {
            visitorRemoveResult
        }

        sendRemoveCellMembershipResponse.postValue(Event(Resource.loading()))

        viewModelScope.launch {
            // membershipId is converted to Int for the use case.
            val apiResult = withContext(Dispatchers.IO) { removeCellMembershipUseCase.invoke(member.entity.membershipId.toInt()) }

            if (apiResult is Result.Success) {
                // Success is posted before the local list is changed, and the list is changed only
                // when CellDetailUI is loaded.
                sendRemoveCellMembershipResponse.postValue(Event(Resource.success(apiResult)))

                val cellDetail = cellDetailState.value?.data as? CellDetailUI

                if (member.status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT) {
                    // removeAt throws if position is outside the list, for example when the list
                    // changed while the request ran.
                    cellDetail?.participants?.value?.removeAt(position)
                    cellDetail?.participants?.let { notifyChanged(it) }
                } else {
                    cellDetail?.visitors?.value?.removeAt(position)
                    cellDetail?.visitors?.let { notifyChanged(it) }
                }
            } else if (apiResult is Result.Error) {
                // The error carries an empty message, so the observer cannot show a server reason.
                sendRemoveCellMembershipResponse.postValue(Event(Resource.error(Throwable(""))))
            }
        }
    }

    /**
     * member must already be in the visitors list. If indexOf returns -1, the set call below
     * throws.
     */
    fun refreshVisitor(member: ReportCellMeetingRegisterCellMemberUI) {

        val data = cellDetailState.value?.data as? CellDetailUI
        val visitors = data?.visitors?.value

        if (data != null && visitors != null) {
            // The index is looked up before clearAcceptedJesus, so the search compares against the
            // member as it currently sits in the list.
            val index = visitors.indexOf(member)

            member.clearAcceptedJesus()

            // Writes the member back at its index so notifyChanged reports that row to observers.
            data.visitors.value?.set(index, member)

            data.visitors.let { notifyChanged(it) }
        }
    }

    /**
     * A person already in either list, matched by personId, is ignored through the early return,
     * so no one appears twice.
     */
    fun addMember(member: ReportCellMeetingRegisterCellMemberUI, status: String) {

        val data = cellDetailState.value?.data as? CellDetailUI

        val otherMember = data
            ?.participants?.value?.firstOrNull { it.entity.personId == member.entity.personId }
            ?: data?.visitors?.value?.firstOrNull { it.entity.personId == member.entity.personId }

        otherMember?.let { return }

        // status is compared with the enum's realName string. Any other value, including an
        // unknown one, adds the member as a visitor.
        if (status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT.realName) {
            // New members go to the top of the list, and observers are told of an insertion.
            data?.participants?.value?.add(0, member)
            data?.participants?.let { notifyInserted(it) }
        } else {
            data?.visitors?.value?.add(0, member)
            data?.visitors?.let { notifyInserted(it) }
        }
    }

    /**
     * Marks the member as having accepted Jesus and puts it at position in the list chosen by its
     * status. position must be valid for that list.
     */
    fun replaceMember(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        val data = cellDetailState.value?.data as? CellDetailUI

        member.acceptedJesus = true

        if (member.status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT) {
            data?.participants?.value?.set(position, member)
            data?.participants?.let { notifyChanged(it) }
        } else {
            data?.visitors?.value?.set(position, member)
            data?.visitors?.let { notifyChanged(it) }
        }
    }

    /**
     * Passes the current meeting back in. If the meeting never loaded, it is fetched again;
     * otherwise only the cell detail is reloaded.
     */
    override fun onRetryClick() {
        setupMeeting(meetingUi.value)
    }
}
