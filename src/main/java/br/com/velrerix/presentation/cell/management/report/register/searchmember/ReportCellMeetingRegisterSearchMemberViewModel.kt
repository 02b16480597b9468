/*
 * Backs a screen that searches church members and adds one to a cell meeting. Searches run on the
 * IO dispatcher and put their results in searchState; later pages follow the limit and offset from
 * the latest response's meta. Each row gets a click callback that calls the add use case; its
 * outcome goes out through navigationEvents. After a successful add, cellMemberUI exposes the
 * added member. Starting a new search or loading more cancels the job still running.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.models.SearchMemberCellMembershipUI
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import resource.Resource
import usecase.AddExistingMemberToCellUseCase
import usecase.SearchMemberUseCase

class ReportCellMeetingRegisterSearchMemberViewModel(
    val memberStatus: ReportCellMeetingRegisterMemberStatus?,
    val cellMeeting: ReportCellMeetingUI?,
    private val searchMemberUseCase: SearchMemberUseCase,
    private val addExistingMemberToCellUseCase: AddExistingMemberToCellUseCase
) : ViewModel() {

    /**
     * Only the latest search or page load is kept; each new one cancels this job first, so a quick
     * series of keystrokes reaches the use case only once.
     */
    private var searchJob: Job? = null

    /**
     * Set by every search call, so loadMore asks for the next page of the same term.
     */
    var searchTerm: String? = null
        private set
    /**
     * Never changed in this class, so every new search passes 0 in the position where loadMore
     * passes the next offset.
     */
    private var loadedCount = 0L

    private var selectedMember: CellMember? = null

    private val _navigationEvents = MutableLiveData<ReportCellMeetingRegisterSearchMemberNavigationOption>()
    val navigationEvents: LiveData<ReportCellMeetingRegisterSearchMemberNavigationOption>
        get() = _navigationEvents

    private val searchDelayMillis: Long = 500

    private val _searchState =
        MutableLiveData<Resource<CellMaterialsPage<SearchMemberCellMembershipUI>>>(Resource.empty())
    val searchState: LiveData<Resource<CellMaterialsPage<SearchMemberCellMembershipUI>>>
        get() = _searchState

    /**
     * Replaced by the meta of each successful response; loadMore reads its limit and offset.
     */
    var pageInfo: CellMaterialsPageMeta = CellMaterialsPageMeta(15L, null, 0L, 0L)
        private set

    private val pageSize: Long = 15

    private val churchId = AppConfig.getInstance().church.id

    /**
     * Stays null until an add succeeds, and also while memberStatus is null.
     */
    val cellMemberUI: ReportCellMeetingRegisterCellMemberUI?
        get() {
            return if (selectedMember != null && memberStatus != null) {
                ReportCellMeetingRegisterCellMemberUI(
                    selectedMember!!,
                    true,
                    memberStatus
                )
            } else {
                null
            }
        }

    val memberRealName: String?
        get() = memberStatus?.realName

    /**
     * The first search has a null term and no delay, so the list fills as soon as the screen
     * opens.
     */
    init {
        searchMember(null, false)
    }

    /**
     * With limit 15 and offset 0 this requests 15 and 15. The posted page holds only the items of
     * that response.
     */
    fun loadMore() {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Next page: same limit, offset moved past the current page
                search(searchTerm, pageInfo.limit, pageInfo.offset + pageInfo.limit)
            }
        }
    }

    fun onAddMemberClick() {
        _navigationEvents.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.ADD_MEMBER)
    }

    /**
     * REQUEST_PROCESSING is posted first so the screen can show progress during the add call.
     */
    private fun onMemberClick(membership: SearchMemberCellMembershipUI) {
        _navigationEvents.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSING)

        viewModelScope.launch {
            if (cellMeeting == null || memberStatus == null) {
                return@launch
            }

            val result = addExistingMemberToCellUseCase.execute(
                cellMeeting.id,
                memberStatus.realName,
                membership.membership.id
            )

            // The member returned by the add call is kept for cellMemberUI. A result that is
            // neither Success nor Error posts no event.
            if (result is Result.Success) {
                selectedMember = result.data
                _navigationEvents.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSED)
            } else if (result is Result.Error) {
                _navigationEvents.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_ERROR)
            }
        }
    }

    /**
     * Posts with postValue because it runs on the IO dispatcher, away from the main thread.
     */
    private suspend fun search(term: String?, start: Long, end: Long) {
        searchTerm = term
        val result = searchMemberUseCase.execute(term, start, end, churchId)
        if (result is Result.Success) {
            val meta = result.data

            pageInfo = meta.meta
            // An empty result list is posted as empty, not as a success with no items.
            if (meta.items.isNotEmpty()) {
                _searchState.postValue(
                    Resource.success(
                        CellMaterialsPage(
                            meta.meta,
                            meta.items.map { membership ->
                                SearchMemberCellMembershipUI(membership) {
                                    // Each row's callback adds that membership to the meeting
                                    // through onMemberClick.
                                    onMemberClick(it)
                                }
                            }
                        )
                    )
                )
            } else {
                _searchState.postValue(Resource.empty())
            }
        } else if (result is Result.Error) {
            // Only the error message is kept, wrapped in a new Throwable.
            _searchState.postValue(Resource.error(Throwable(result.message)))
        }
    }

    /**
     * With hasDelay, a 500 ms wait runs first; a later call during that wait cancels this one
     * before any request is made.
     */
    fun searchMember(field: String?, hasDelay: Boolean = true) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (hasDelay) {
                    delay(searchDelayMillis)
                }

                // Loading is posted only after the delay, so a search cancelled while typing never
                // shows a loading state.
                _searchState.postValue(Resource.loading())

                search(field, pageSize, loadedCount)
            }
        }
    }
}
