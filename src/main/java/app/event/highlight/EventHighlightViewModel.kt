/*
 * Specialises the shared event list view model for the highlights screen by overriding its
 * default-filter and page-meta hooks, and turns user actions into navigation requests.
 * updateHighlights forwards the given filters to the inherited fetchData. openEventDetail and
 * openEventList both go through navigate, which wraps a HighlightNavigation in a one-shot event
 * and posts it to the navigation LiveData that the screen observes.
 */
package app.event.highlight

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import paging.CellMaterialsPageMeta
import app.event.Event
import event.Event as NavigationEvent

import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragmentNavigationOptions
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import br.com.velrerix.presentation.event.viewmodels.EventListViewModel

class EventHighlightViewModel(listEventUseCase: ListEventUseCase) : EventListViewModel(null, listEventUseCase) {
    /**
     * Holds the latest navigation request, which LiveData hands again to each new active observer;
     * as an [NavigationEvent] it is acted on once.
     */
    private var mutableNavigation = MutableLiveData<NavigationEvent<HighlightNavigation>>()
    val navigation: LiveData<NavigationEvent<HighlightNavigation>> = mutableNavigation

    /** The events home's first load: the highlights with these filters. */
    fun updateHighlights(filters: List<EventFilter>) = fetchData(filters)

    fun openEventDetail(event: Event) {
        navigate(option = EventHighlightedFragmentNavigationOptions.EVENT_DETAIL, payload = event)
    }

    fun openEventList() {
        navigate(option = EventHighlightedFragmentNavigationOptions.EVENT_LIST, payload = null)
    }

    /**
     * Returns two filters, HIGHLIGHTED then NEXT, each with null for the first two arguments.
     */
    override fun getDefaultFilters(): List<EventFilter> {
        val firstFilter = EventFilter(null, null, EventFilterType.HIGHLIGHTED)
        val secondFilter = EventFilter(null, null, EventFilterType.NEXT)

        return listOf(
            firstFilter,
            secondFilter
        )
    }

    override fun createMeta(): CellMaterialsPageMeta {
        return CellMaterialsPageMeta(10L, null, 0L, 0L)
    }

    /**
     * It sets value directly, so it must be called on the main thread, and each call replaces any
     * pending request.
     */
    fun navigate(option: EventHighlightedFragmentNavigationOptions, payload: Any?) {
        mutableNavigation.value = NavigationEvent(HighlightNavigation(option = option, payload = payload))
    }
}
