/*
 * Keeps three paged lists of one cell's meetings, indexed by category ordinal, and fills the
 * selected one a page at a time through the matching list use case. loadCellMeetings cancels any
 * earlier load, fetches with that category's stored limit and offset, and maps domain meetings to
 * ReportCellMeetingUI. It then appends them to the category's list, advances the offset, and posts
 * the page only if that category is still selected. selectCategory changes the category without
 * loading; publishSelectedPage reposts everything already stored for it. updateMeeting keeps the
 * ALL and PENDING lists in step after an edit, and loading and error flags go out as one-shot
 * Events.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.CategoryItem
import br.com.velrerix.presentation.base.extensions.getFormattedString
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import model.MeetingDetail as CellMeeting
import cell.ViewCellMeetingAllListUseCase
import cell.ViewCellMeetingFilledListUseCase
import cell.ViewCellMeetingPendingListUseCase
import app.date.ZeroPadder
import event.Event
import java.util.Calendar
import java.util.Date

class ReportCellMeetingViewModel(
    application: Application,
    private val mCellId: Long,
    private val mCellName: String,
    firstTabIndex: Int,
    private val viewCellMeetingAllListUseCase: ViewCellMeetingAllListUseCase,
    private val viewCellMeetingPendingListUseCase: ViewCellMeetingPendingListUseCase,
    private val viewCellMeetingFilledListUseCase: ViewCellMeetingFilledListUseCase,
) : AndroidViewModel(application) {

    val cellId: Long get() = mCellId
    val cellName: String get() = mCellName

    /**
     * Carries only the newly fetched page when posted from loadCellMeetings, but the whole stored
     * list when posted from publishSelectedPage.
     */
    private val _meetingsResult = MutableLiveData<CellMaterialsPage<ReportCellMeetingUI>>()
    val meetingsResult: MutableLiveData<CellMaterialsPage<ReportCellMeetingUI>> get() = _meetingsResult

    /**
     * Each entry starts at limit 10, next "", offset 0, totalCount 0, so the first load of any
     * category asks for its first 10 meetings.
     */
    private val pagedLists = mutableListOf(
        PagedListUI(CellMaterialsPageMeta(10, "", 0, 0), mutableListOf<ReportCellMeetingUI>()),
        PagedListUI(CellMaterialsPageMeta(10, "", 0, 0), mutableListOf<ReportCellMeetingUI>()),
        PagedListUI(CellMaterialsPageMeta(10, "", 0, 0), mutableListOf<ReportCellMeetingUI>()),
    )

    /**
     * firstTabIndex must be a valid ordinal, otherwise values()[...] throws during construction.
     */
    private val _selectedCategory = MutableLiveData(ReportCellMeetingCategoryUI.values()[firstTabIndex])
    val selectedCategory: LiveData<ReportCellMeetingCategoryUI>? get() = _selectedCategory
    val currentCategory: ReportCellMeetingCategoryUI? get() = _selectedCategory.value

    private val _categoryTabs = MutableLiveData<Pair<List<CategoryItem>, Int>>()
    val categoryTabs: LiveData<Pair<List<CategoryItem>, Int>> get() = _categoryTabs

    /**
     * Falls back to the first list when no category is set.
     */
    val selectedMeta: CellMaterialsPageMeta? get() = pagedLists[_selectedCategory.value?.ordinal ?: 0].meta
    /**
     * Child of viewModelScope's job, so loads launched on it stop with the ViewModel, while
     * cancelChildren can drop a running load and keep this job usable.
     */
    private val job: CompletableJob = Job(viewModelScope.coroutineContext[Job])

    private val _loadingState = MutableLiveData<Event<Boolean>>()
    val loadingState: LiveData<Event<Boolean>> get() = _loadingState

    private val _errorState = MutableLiveData<Event<Boolean>>()
    val errorState: LiveData<Event<Boolean>> get() = _errorState

    init {
        // Paired with the start index so the tab row can preselect the same category the ViewModel
        // starts on.
        _categoryTabs.value = createCategoryTabs() to firstTabIndex
    }

    private fun createCategoryTabs(): List<CategoryItem> {
        // Each tab id is its ordinal, the same numbering pagedLists and selectCategory use.
        return ReportCellMeetingCategoryUI.values().mapIndexed { index, category ->
            CategoryItem(
                index,
                stringRes = category.stringRes
            )
        }
    }

    private fun mapToUi(list: List<CellMeeting>): List<ReportCellMeetingUI> {
        return list.map {
            val day = ZeroPadder.pad(it.schedule.date)
            val dayName = it.schedule.weekday
            val hour = it.schedule.toString()

            // For example, weekday "segunda-feira" at hour 19 becomes "segunda, 19h".
            val legibleTitle = "$dayName, ${it.schedule.hour}h".replace("-feira", "")
            val calendar = Calendar.getInstance().also { calendar ->
                calendar.time = Date(it.schedule.time)
            }
            val id = it.schedule.format("yyyy-MM-dd")
            // Middle segment of the slash-separated value; 0 when it is not a number
            val minWeekDay = it.code.orEmpty()
                .substringAfter("/")
                .substringBefore("/")
                .let { text ->
                    try {
                        // With no slash the whole code is parsed, so "7" gives 7 and "A/12/3"
                        // gives 12, while a null code becomes "" and gives 0.
                        text.toInt()
                    } catch (e: Throwable) {
                        0
                    }
                }

            ReportCellMeetingUI(
                id = it.id,
                title = getFormattedString(R.string.report_cell_meeting_hint_meeting_day_hour, hour, legibleTitle),
                date = calendar,
                day = day,
                dayName = dayName,
                isoDate = id,
                formattedDay = hour,
                isRegistered = it.isRegistered,
                isPending = it.isPending,
                statusColor = if (it.isRegistered) {
                    R.color.on_surface_variant
                } else {
                    R.color.secondary
                },
                status = it.status,
                dayHour = legibleTitle,
                members = it.participants.map { member ->
                    ReportCellMeetingMemberUI(
                        id = member.id,
                        name = member.name,
                        description = member.description ?: ""
                    )
                },
                visitors = it.visitors.map { invitedMember ->
                    ReportCellMeetingMemberUI(
                        id = invitedMember.id,
                        name = invitedMember.name,
                        description = invitedMember.description ?: ""
                    )
                },
                material = it.material?.let { material ->
                    ReportCellMeetingMaterialUI(
                        material.name,
                        material.logo,
                        material.url,
                        material.format
                    )
                },
                description = it.description,
                name = it.name,
                observation = it.observation ?: "",
                offering = it.offering,
                number = minWeekDay,
                code = it.code ?: "",
                cellName = cellName,
                cellId = mCellId
            )
        }
    }

    /**
     * Returns a lambda so the fetch runs inside the coroutine; limit and offset are read when it
     * runs. With no category selected it asks the ALL use case for limit 0, offset 0.
     */
    private fun createFetchSelectedCall(): (suspend () -> Result<CellMaterialsPage<CellMeeting>>) {
        return when (_selectedCategory.value) {
            ReportCellMeetingCategoryUI.ALL -> {
                suspend {
                    viewCellMeetingAllListUseCase.execute(
                        mCellId,
                        pagedLists[ReportCellMeetingCategoryUI.ALL.ordinal].meta.limit.toInt(),
                        pagedLists[ReportCellMeetingCategoryUI.ALL.ordinal].meta.offset.toInt(),
                    )
                }
            }

            ReportCellMeetingCategoryUI.PENDING -> {
                suspend {
                    viewCellMeetingPendingListUseCase.execute(
                        mCellId,
                        pagedLists[ReportCellMeetingCategoryUI.PENDING.ordinal].meta.limit.toInt(),
                        pagedLists[ReportCellMeetingCategoryUI.PENDING.ordinal].meta.offset.toInt(),
                    )
                }
            }

            ReportCellMeetingCategoryUI.FILLED -> {
                suspend {
                    viewCellMeetingFilledListUseCase.execute(
                        mCellId,
                        pagedLists[ReportCellMeetingCategoryUI.FILLED.ordinal].meta.limit.toInt(),
                        pagedLists[ReportCellMeetingCategoryUI.FILLED.ordinal].meta.offset.toInt(),
                    )
                }
            }

            else -> suspend { viewCellMeetingAllListUseCase.execute(mCellId, 0, 0) }
        }
    }

    fun loadCellMeetings() {
        // Stops a load still in flight, so two loads cannot both append a page and move the same
        // offset.
        job.cancelChildren()
        viewModelScope.launch(Dispatchers.IO + job) {
            // Taken before the fetch, so the result is stored in the list of the category selected
            // at launch even if the user switches during the request.
            val index = currentCategory?.ordinal ?: 0
            val fetch = createFetchSelectedCall()

            val result = fetch()

            // Cleared on both success and error.
            _loadingState.postValue(Event(false))

            if (result is Result.Success) {
                val list = mapToUi(result.data.items)
                // The next page starts right after the items loaded so far
                val meta = CellMaterialsPageMeta(
                    limit = result.data.meta.limit,
                    next = result.data.meta.next,
                    offset = result.data.meta.limit + result.data.meta.offset,
                    totalCount = result.data.meta.totalCount
                )

                // The shared lists and meta are changed on the main thread, not on the IO thread
                // that fetched them.
                withContext(Dispatchers.Main) {
                    pagedLists[index].items.addAll(list)
                    pagedLists[index].meta = meta
                }

                // If the user switched categories, the page stays stored and is shown later
                // through publishSelectedPage.
                if (currentCategory?.ordinal == index) {
                    // Only the new items are posted, so observers must append them to what they
                    // show.
                    _meetingsResult.postValue(
                        CellMaterialsPage(
                            meta = meta,
                            items = list
                        )
                    )
                }
            } else if (result is Result.Error) {
                // The meta is left untouched, so the next load asks for the same page again.
                _errorState.postValue(Event(true))
            }
        }
    }

    fun refresh() {
        // Continues from the stored offset and keeps the loaded items, like any other load.
        loadCellMeetings()
    }

    /**
     * Wrapped in an Event so each observer reacts to it once.
     */
    fun showLoading() {
        _loadingState.postValue(Event(true))
    }

    /**
     * index is the item's position in the current category's list; an out-of-range index skips the
     * in-place change but the id-based updates still run. Only ALL and PENDING change lists here.
     */
    fun updateMeeting(item: ReportCellMeetingUI, index: Int) {
        val category = currentCategory ?: return

        // In ALL the edited item replaces its own entry, and any copy with the same id leaves
        // PENDING.
        if (category.ordinal == ReportCellMeetingCategoryUI.ALL.ordinal) {
            val selected = ReportCellMeetingCategoryUI.ALL.ordinal
            val pending = ReportCellMeetingCategoryUI.PENDING.ordinal

            if (index >= 0 && index < pagedLists[selected].items.count()) {
                pagedLists[selected].items[index] = item
            }

            val pendingIndex = pagedLists[pending].items.indexOfFirst { it.id == item.id }
            if (pendingIndex != -1) {
                pagedLists[pending].items.removeAt(pendingIndex)
            }
        } else if (category.ordinal == ReportCellMeetingCategoryUI.PENDING.ordinal) {
            // In PENDING the item is removed at its position, and its copy in ALL, found by id, is
            // replaced.
            val selected = ReportCellMeetingCategoryUI.PENDING.ordinal

            if (index >= 0 && index < pagedLists[selected].items.count()) {
                pagedLists[selected].items.removeAt(index)
            }

            val all = ReportCellMeetingCategoryUI.ALL.ordinal

            val allIndex = pagedLists[all].items.indexOfFirst { it.id == item.id }

            if (allIndex != -1) {
                pagedLists[all].items[allIndex] = item
            }
        }

        // FILLED is emptied and set back to its starting meta, so its next load begins from offset
        // 0 again.
        if (item.hasReport.not()) {
            val filledCategoryIndex = ReportCellMeetingCategoryUI.FILLED.ordinal
            pagedLists[filledCategoryIndex].items.clear()
            pagedLists[filledCategoryIndex].meta = CellMaterialsPageMeta(10, "", 0, 0)
        }
    }

    /**
     * Posts a copy of the stored items, so later appends and edits do not change the posted list.
     */
    fun publishSelectedPage() {
        _meetingsResult.postValue(
            CellMaterialsPage(
                pagedLists[_selectedCategory.value?.ordinal ?: 0].meta,
                pagedLists[_selectedCategory.value?.ordinal ?: 0].items.toList()
            )
        )
    }

    fun selectCategory(position: Long) {
        // position must lie within the enum's range; nothing is loaded here, so callers follow up
        // with publishSelectedPage or loadCellMeetings.
        _selectedCategory.value = ReportCellMeetingCategoryUI.values()[position.toInt()]
    }
}
