package br.com.velrerix.presentation.event.fragments.event_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import br.com.velrerix.presentation.event.viewmodels.EventListViewModel
import paging.CellMaterialsPageMeta
import app.event.Event
import event.Event as NavigationEvent

class EventListViewModel2(
    type: EventListType?,
    listEventUseCase: ListEventUseCase
) : EventListViewModel(type, listEventUseCase) {

    private val mutableState = MutableLiveData<NavigationEvent<EventListNavigation>>()
    /**
     * Holds the latest navigation request; as with any LiveData, a newly attached observer
     * receives that last value again, and as an [NavigationEvent] it is acted on once.
     */
    val navigation: LiveData<NavigationEvent<EventListNavigation>> = mutableState

    /** The events home's first load: the next events with these filters. */
    fun updateEvents(filters: List<EventFilter>) = fetchData(filters)

    fun openFilter() {
        navigate(
            option = EventListFragmentNavigationOptions.EVENT_FILTER,
            value = null
        )
    }

    fun openEventDetail(event: Event) {
        navigate(
            option = EventListFragmentNavigationOptions.EVENT_DETAIL,
            value = event
        )
    }

    /**
     * Without user choices, the list is fetched with one NEXT-type filter that has no other fields
     * set.
     */
    override fun getDefaultFilters(): List<EventFilter> {
        return listOf(
            EventFilter(null, null, EventFilterType.NEXT)
        )
    }

    /**
     * Every call returns a new meta object, so no paging state is shared between fetches.
     */
    override fun createMeta(): CellMaterialsPageMeta {
        return CellMaterialsPageMeta(15L, null, 0L, 0L)
    }

    private fun navigate(
        option: EventListFragmentNavigationOptions,
        value: Any?
    ) {
        // Both navigation entry points go through here so every request is published the same way.
        mutableState.value = NavigationEvent(EventListNavigation(
            option = option,
            value = value
        ))
    }
}
