/*
 * Holds the state of the event filter screen: a category list loaded in the background, plus two
 * fixed groups of date filters and other filters. fetchData runs at construction and on retry. It
 * publishes loading, then empty, success or error through state, and a success carries a list of
 * EventCategoryItem. applyFilters copies an incoming filter list onto the fixed items and stores
 * it, so that later category loads mark categories with matching ids. selectedFilters reads the
 * current selections back as EventFilter objects, and clearSelection resets them.
 */
package br.com.velrerix.presentation.event.pages.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.model.EventCategoryItem
import br.com.velrerix.presentation.event.model.FilterItem
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.RetryClickListener
import resource.Resource
import usecase.ListEventCategoryUseCase

class EventListFilterViewModel(private val listEventCategoryUseCase: ListEventCategoryUseCase) :
    ViewModel(), RetryClickListener {

    /**
     * Last list given to applyFilters. fetchData reads it only when a result arrives, so only
     * filters applied before that moment mark categories whose id matches.
     */
    private var eventFilters: List<EventFilter> = listOf()

    /** Set once the launch filters are applied, so a recreated screen keeps the user's changes. */
    var launchFiltersApplied = false

    private val mutableState = MutableLiveData<Resource<Any>>()

    val state: LiveData<Resource<Any>>
        get() = mutableState

    val dateFilters = listOf(
        FilterItem(EventFilterType.TODAY),
        FilterItem(EventFilterType.NEXT_MONTH),
        FilterItem(EventFilterType.THIS_WEEK),
        FilterItem(EventFilterType.DATE),
        FilterItem(EventFilterType.THIS_MONTH)
    )

    val otherFilters = listOf(
        FilterItem(EventFilterType.WITH_SUBSCRIPTION),
        FilterItem(EventFilterType.FREE_TO_PARTICIPATE)
    )

    init {
        fetchData()
    }

    fun clearSelection() {
        // Category items exist only in a success state, so in any other state only the two fixed
        // groups are reset.
        if (state.value?.status == Status.SUCCESS) {
            (state.value?.data as List<*>).filterIsInstance<EventCategoryItem>().forEach { it.clear() }
        }

        for (filterItem in dateFilters) filterItem.clear()

        for (filterItem in otherFilters) filterItem.clear()
    }

    fun fetchData() {
        // This is set synchronously with setValue, so fetchData must be called on the main thread.
        // The later results use postValue because the use case runs on the IO dispatcher.
        mutableState.value = Resource.loading()

        viewModelScope.launch(Dispatchers.IO) {
            when (val result = listEventCategoryUseCase()) {
                is Result.Success -> {
                    if (result.data.items.isEmpty()) mutableState.postValue(Resource.empty())
                    else {
                        // Categories already present in the applied filters start selected
                        val items = result.data.items.map {
                            EventCategoryItem(it, eventFilters.any { filter -> filter.id == it.id })
                        }

                        mutableState.postValue(Resource.success(items))
                    }
                }
                is Result.Error -> mutableState.postValue(Resource.error(Throwable("")))
            }
        }
    }

    /**
     * Rebuilt on every read, in this order: categories, then date filters, then other filters.
     * Example: a selected category with id 5, TODAY and FREE_TO_PARTICIPATE yields EventFilter(5,
     * category name, its type), EventFilter(null, TODAY's name, TODAY) and EventFilter(null, null,
     * FREE_TO_PARTICIPATE).
     */
    val selectedFilters: List<EventFilter>
        get() {
            val list = mutableListOf<EventFilter>()

            if (state.value?.status == Status.SUCCESS) {
                list.addAll(
                    (state.value?.data as List<*>)
                        .filterIsInstance<EventCategoryItem>()
                        .filter { it.selected.value == true }
                        .map { EventFilter(it.filterId, it.name, it.type) }
                )
            }

            list.addAll(dateFilters.filter { it.selected.value == true }.map { EventFilter(null, it.name, it.type) })
            // Other filters carry only their type, with no id and no name.
            list.addAll(otherFilters.filter { it.selected.value == true }.map { EventFilter(null, null, it.type) })

            return list.toList()
        }

    /**
     * Retrying restarts the whole load, so state returns to loading first.
     */
    override fun onRetryClick() {
        fetchData()
    }

    /**
     * Only selects matching items and never deselects others, so earlier selections stay unless
     * clearSelection runs first.
     */
    fun applyFilters(eventFilterList: List<EventFilter>) {
        eventFilters = eventFilterList

        // Only the first date filter (in dateFilters order) found in the list is restored
        for (filterItem in dateFilters) {
            // Example: a list holding THIS_MONTH and TODAY restores TODAY with its name, because
            // TODAY comes first in dateFilters.
            if (eventFilterList.firstOrNull { it.type == filterItem.type } != null) {
                filterItem.setName(eventFilterList.firstOrNull { it.type == filterItem.type }?.name)
                filterItem.select()
                break
            }
        }

        for (filterItem in otherFilters) {
            if (eventFilterList.any { it.type == filterItem.type }) {
                filterItem.select()
            }
        }
    }
}
