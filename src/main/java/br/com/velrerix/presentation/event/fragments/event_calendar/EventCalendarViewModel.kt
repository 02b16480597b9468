/*
 * Loads a paged list of events for a calendar screen and exposes it as LiveData wrapped in
 * Resource states, along with navigation events. fetchData starts from the first page. loadMore
 * asks for the page after the one recorded in pagination, which getEventList updates on each
 * successful result. Every request filters by the month in the observable month field and by
 * agenda-enabled events. All loads share one job reference, so a new fetch cancels the previous
 * one, and loadMore queues behind a running one.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import app.event.Event
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.RetryClickListener
import navigation.NavigationEvent
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import resource.Resource

class EventCalendarViewModel(private val listEventUseCase: ListEventUseCase) :
    ViewModel(),
    RetryClickListener {
    /**
     * Holds the latest load. fetchData cancels it, while loadMore either waits for it or replaces
     * it.
     */
    private var job: Job? = null
    private val mutableEvents = MutableLiveData<Resource<CellMaterialsPage<Event>>>(Resource.Empty())
    val events: LiveData<Resource<CellMaterialsPage<Event>>> = mutableEvents
    val month = ObservableField(getCurrentMonth())
    /**
     * Copied from month only once, at construction, so later changes to month do not update it.
     */
    var position = month.get() ?: 0
    var pagination =
        CellMaterialsPageMeta(
            15L,
            null,
            0L,
            0L,
        )
        private set
    private val mutableNavigation = MutableLiveData<NavigationEvent>()
    val navigation: LiveData<NavigationEvent>
        get() = mutableNavigation

    fun fetchData() {
        // Only fetchData posts Loading. loadMore keeps the current value until its result arrives.
        mutableEvents.postValue(Resource.Loading())
        job?.cancel()
        job =
            viewModelScope.launch(Dispatchers.IO) {
                getEventList(15L, 0L)
            }
    }

    /**
     * Date.month is zero-based, so January gives 0 and December gives 11.
     */
    fun getCurrentMonth() = Date().month

    private suspend fun getEventList(
        limit: Long,
        offset: Long,
    ) {
        val filters =
            listOf(
                EventFilter(month.get() ?: 0, null, EventFilterType.FROM_MONTH),
                EventFilter(0, null, EventFilterType.AGENDA_ENABLED),
            )
        val result =
            listEventUseCase.execute(
                limit,
                offset,
                filters,
            )

        // Any other Result kind posts nothing and leaves pagination unchanged.
        if (result is Result.Success) {
            val page = result.data
            // Stored so that loadMore can compute the next offset from the meta of the returned
            // page.
            pagination = page.meta
            mutableEvents.postValue(Resource.Success(page))
        } else if (result is Result.Error) {
            mutableEvents.postValue(Resource.Error(""))
        }
    }

    fun onEventItemClick(event: Event) = navigate(EventCalendarNavigationOptions.EVENT_DETAIL, event)

    override fun onRetryClick() = fetchData()

    fun loadMore() {
        if (job?.isActive == true) {
            // Wait for the running load to finish before requesting the next page
            val previous = job
            job =
                viewModelScope.launch {
                    previous?.join()
                    // Read after join, so this uses the meta stored by the finished load. For
                    // example, limit 15 and offset 0 produce a request with limit 15 and offset
                    // 15.
                    val limit = pagination.limit
                    val offset = pagination.offset + pagination.limit
                    getEventList(limit, offset)
                }
        } else {
            // This branch runs only when the job is not active, so cancelling here never
            // interrupts a running load.
            job?.cancel()
            job =
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        val limit = pagination.limit
                        val offset = pagination.offset + pagination.limit
                        getEventList(limit, offset)
                    }
                }
        }
    }

    private fun navigate(
        options: EventCalendarNavigationOptions,
        target: Any?,
    ) {
        // postValue delivers the event on the main thread, so this can be called from any thread.
        mutableNavigation.postValue(NavigationEvent(options, target))
    }
}
