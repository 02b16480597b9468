/*
 * Loads pages of events through ListEventUseCase on the IO dispatcher and publishes loading,
 * empty, success or error states, along with the page metadata, as LiveData. fetchData restarts at
 * offset 0 with a new filter list, while loadMore reads the last metadata to compute the next
 * offset. Both cancel the running job first, so only one request runs at a time. Subclasses supply
 * the initial metadata and may override the default filters, which are always placed ahead of the
 * user filters. Retry and filter removal reuse the stored filter list.
 */
package br.com.velrerix.presentation.event.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import listener.RetryClickListener

import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta

import resource.Resource

abstract class EventListViewModel(
    private val eventListType: EventListType?,
    private val listEventUseCase: ListEventUseCase
) : ViewModel(),
    RetryClickListener {

    /**
     * Lazy, so a null constructor type becomes ALL_EVENTS when this is first read.
     */
    private val mutableEventListType: MutableLiveData<EventListType> by lazy {
        MutableLiveData<EventListType>(eventListType ?: getAllEventsType())
    }

    val eventListTypeLiveData: LiveData<EventListType> = mutableEventListType

    private val mutableUiState = MutableLiveData<Resource<*>>()
    val uiState: LiveData<Resource<*>> = mutableUiState

    /**
     * Lazy, so the abstract createMeta runs on first access rather than while the base constructor
     * is still running.
     */
    private val mutableMeta: MutableLiveData<CellMaterialsPageMeta> by lazy { MutableLiveData(createMeta()) }
    val metaLiveData: LiveData<CellMaterialsPageMeta> get() = mutableMeta

    var eventFilters: MutableList<EventFilter> = mutableListOf()
        private set

    open fun getDefaultFilters(): List<EventFilter> = listOf(EventFilter(null, null, EventFilterType.NEXT))

    private var job: Job? = null

    fun fetchData(eventFilterList: List<EventFilter>) {
        // Set the initial state
        mutableUiState.postValue(Resource.loading())

        // Cancel the previous job if it is still running
        job?.cancel()

        job = viewModelScope.launch(Dispatchers.IO) {
            eventFilters = eventFilterList.toMutableList()
            getEventList(
                limit = 15L,
                offset = 0L
            )
        }
    }

    private suspend fun getEventList(limit: Long, offset: Long) {
        // Defaults go first, then the user filters; with the base defaults, a NEXT filter always
        // leads the list.
        val filters = getDefaultFilters().toMutableList().apply { addAll(eventFilters) }

        when (val result = listEventUseCase.execute(limit, offset, filters)) {
            is Result.Success -> {
                val cellMaterialsPage = result.data
                // Meta is posted for empty pages too, so loadMore always advances from the latest
                // response.
                mutableMeta.postValue(cellMaterialsPage.meta)

                if (cellMaterialsPage.items.isEmpty()) {
                    mutableUiState.postValue(Resource.empty())
                } else {
                    mutableUiState.postValue(Resource.success(cellMaterialsPage))
                }
            }
            is Result.Error -> {
                mutableUiState.postValue(Resource.error(Throwable(result.message)))
            }
        }
    }

    override fun onRetryClick() {
        fetchData(eventFilters)
    }

    abstract fun createMeta(): CellMaterialsPageMeta
    private fun getAllEventsType(): EventListType = EventListType.ALL_EVENTS

    fun loadMore() {
        job?.cancel()

        job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // If no meta has been set, loadMore returns without a request.
                val meta = metaLiveData.value ?: return@withContext

                val limit = meta.limit
                // For example, meta with limit 15 and offset 0 requests offset 15; if the next
                // meta reports offset 15, the following call requests 30.
                val offset = meta.limit + meta.offset

                getEventList(limit, offset)
            }
        }
    }

    fun removeFilter(item: EventFilter) {
        // Removes the first equal entry; if none matches, the list is unchanged but a fresh fetch
        // still starts.
        eventFilters.remove(item)

        fetchData(eventFilters)
    }
}
