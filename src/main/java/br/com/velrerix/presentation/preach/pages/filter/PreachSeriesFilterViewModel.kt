/*
 * Keeps the state of a preach filter screen: it loads preach series categories into a LiveData and
 * tracks which media, series, date and category filters are selected. fetchData runs on creation
 * and on retry, and it marks each category as selected when its id appears in selectedFilters.
 * applySelectedFilters reads the saved filters and selects the matching fixed items. Categories
 * only come out selected if applySelectedFilters has set selectedFilters before the fetch results
 * arrive. collectSelectedFilters gathers every selected item, saveSelectedFilters stores them, and
 * resetFilters stores an empty list and clears all selections.
 */
package br.com.velrerix.presentation.preach.pages.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import preach.GetPreachFilterListUseCase
import preach.ListPreachSeriesCategoryUseCase
import preach.SavePreachFilterListUseCase
import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import listener.RetryClickListener
import resource.Resource
import filter.Filter
import filtering.FilterAll

internal class PreachSeriesFilterViewModel(
    private val listPreachSeriesCategoryUseCase: ListPreachSeriesCategoryUseCase,
    private val getPreachFilterListUseCase: GetPreachFilterListUseCase,
    private val savePreachFilterListUseCase: SavePreachFilterListUseCase,
) : ViewModel(), RetryClickListener {
    /**
     * On success the data is a List of PreachCategoryItem, which collectSelectedFilters and
     * clearCategorySelection cast back.
     */
    private val mutableState = MutableLiveData<Resource<*>>()
    val state: LiveData<Resource<*>> = mutableState

    val mediaFilters = listOf(
        FilterItem(Filter(FilterType.AUDIO, null)),
        FilterItem(Filter(FilterType.TEXT, null)),
        FilterItem(Filter(FilterType.VIDEO, null))
    )

    val seriesFilters = listOf(
        FilterItem(Filter(FilterType.PREACH, null)),
        FilterItem(Filter(FilterType.PREACH_SERIES, null)),
    )

    val dateFilters = listOf(
        FilterItem(Filter(FilterType.LAST_MONTH, null)),
        FilterItem(Filter(FilterType.THIS_MONTH, null)),
        FilterItem(Filter(FilterType.THIS_WEEK, null)),
        FilterItem(FilterAll(null)),
    )

    /**
     * Empty until applySelectedFilters runs; fetchData reads it to preselect categories.
     */
    var selectedFilters: List<Filter<Any>> = listOf()
        private set

    init {
        fetchData()
    }

    fun resetFilters() {
        // Saving the empty list first means a later loadFilterList returns no filters.
        savePreachFilterListUseCase.execute(listOf())
        clearAllFilters()
        clearCategorySelection()
    }

    fun fetchData() {
        // postValue sets the state asynchronously, so the loading state can show before the
        // coroutine starts; onStart then sets it directly.
        mutableState.postValue(Resource.loading())

        viewModelScope.launch {
            listPreachSeriesCategoryUseCase
                .execute(0, 0, null, null)
                .onStart { mutableState.value = Resource.loading() }
                .catch {
                    mutableState.value = Resource.error(it)
                }.collect {
                    // A result with no items gives the empty state rather than success with an
                    // empty list.
                    if (it.items.isEmpty()) {
                        mutableState.value = Resource.empty()
                    } else {
                        // A category counts as selected when some filter's value is a
                        // PreachCategory with the same id; for example, a saved filter holding
                        // category id 5 marks only category 5. Values of other types cast to null
                        // and never match.
                        val list = it.items.map { category ->
                            PreachCategoryItem(
                                category, selectedFilters.find { filter ->
                                    (filter.value as? PreachCategory)?.id == category.id
                                } != null
                            )
                        }
                        mutableState.value = Resource.success(list)
                    }
                }
        }
    }

    override fun onRetryClick() {
        fetchData()
    }

    fun loadFilterList(): List<Filter<Any>> {
        return getPreachFilterListUseCase.execute()
    }

    fun collectSelectedFilters(): List<Filter<Any>> {
        val filters = mutableListOf<Filter<Any>>()

        // Categories are included only while the last state is success; during loading or error
        // they are left out.
        if (state.value?.status == Status.SUCCESS) {
            val categories = (state.value?.data as List<*>).filterIsInstance<PreachCategoryItem>()
            filters.addAll(
                categories.filter { it.selected.value == true }.map { it.filter }
            )
        }

        // The result lists categories first, then media, series and date items.
        filters.addAll(mediaFilters.filter { it.selected.value == true }.map { it.filter })
        filters.addAll(seriesFilters.filter { it.selected.value == true }.map { it.filter })
        filters.addAll(dateFilters.filter { it.selected.value == true }.map { it.filter })

        return filters
    }

    fun saveSelectedFilters() {
        savePreachFilterListUseCase.execute(collectSelectedFilters())
    }

    fun refreshFilters() {
        // Unlike resetFilters, this clears the selection without overwriting the saved list.
        clearCategorySelection()
        clearAllFilters()
    }

    fun clearCategorySelection() {
        if (state.value?.status == Status.SUCCESS) {
            (state.value?.data as List<*>).filterIsInstance<PreachCategoryItem>().forEach { category ->
                category.clear()
            }
        }
    }

    fun clearAllFilters() {
        listOf(
            mediaFilters,
            seriesFilters,
            dateFilters
        ).forEach { array ->
            array.forEach { filter ->
                filter.clear()
            }
        }
    }

    fun applySelectedFilters() {
        val filters = loadFilterList()
        val groups = listOf(
            mediaFilters,
            seriesFilters,
            dateFilters
        )

        // Select the first item of matching type, searching the groups in order
        for (filter in filters) {
            for (array in groups) {
                // Only the first item of the first group with the same type is selected, and break
                // skips the remaining groups. Filters with no matching type, such as category
                // filters, select nothing here but still reach selectedFilters.
                val item = array.find { it.filter.type == filter.type }
                if (item != null) {
                    item.select()
                    break
                }
            }
        }

        this.selectedFilters = filters
    }
}
