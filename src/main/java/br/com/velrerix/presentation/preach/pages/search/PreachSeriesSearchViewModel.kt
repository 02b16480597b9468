package br.com.velrerix.presentation.preach.pages.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.search.SearchType
import filter.Filter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import preach.GetPreachFilterListUseCase
import preach.SavePreachFilterListUseCase
import app.model.search.SearchHistory
import searchusecase.SaveSearchUseCase

class PreachSeriesSearchViewModel(
    private val getPreachFilterListUseCase: GetPreachFilterListUseCase,
    private val savePreachFilterListUseCase: SavePreachFilterListUseCase,
    private val saveSearchUseCase: SaveSearchUseCase,
) :
    ViewModel() {

    /**
     * Stays null until loadFilters runs, so saveFilters saves nothing before then.
     */
    var searchResults = MutableLiveData<List<Filter<Any>>>()
    private val searchEnabled = MutableLiveData(false)
    val searchEnabledState: LiveData<Boolean> = searchEnabled

    private var searchJob: Job? = null

    fun clearPreachFilters() {
        // Clears the stored filters by saving an empty list in their place.
        savePreachFilterListUseCase.execute(emptyList())
    }

    fun saveFilters() {
        searchResults.value?.let { filters ->
            savePreachFilterListUseCase.execute(filters)
        }
    }

    fun saveSearch(query: String) {
        if (query.isEmpty()) return

        searchJob?.cancel()
        storeSearch(query)
    }

    private fun storeSearch(query: String) {
        // This launch is not kept in searchJob, so a later cancel cannot stop a save already
        // started.
        viewModelScope.launch(Dispatchers.IO) {
            saveSearchUseCase.execute(
                SearchHistory(
                    query = query,
                    type = SearchType.PREACHES
                )
            )
        }
    }

    // Restarts the three second wait on every call, then saves the query.
    fun saveSearchAfterDelayTime(query: String) {
        if (query.isEmpty()) return

        // Calls with "a", "ab" and "abc" one second apart cancel the first two waits, so only
        // "abc" is saved, three seconds after the last call.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.Default) {
            delay(3000)
            // Straight to the store: saveSearch would first cancel this job, which is still active.
            storeSearch(query)
        }
    }

    fun loadFilters() {
        searchResults.value = getPreachFilterListUseCase.execute().toMutableList()
    }

    fun updateSearchEnabled(query: String) {
        // postValue allows calls from any thread. The value reaches observers later, on the main
        // thread.
        this.searchEnabled.postValue(query.isNotEmpty() || !searchResults.value.isNullOrEmpty())
    }
}
