/*
 * Exposes the saved search history for the params' search type, along with whether that history is
 * empty, and can clear it. searchList is fetched once when the view model is built, and
 * hasSearchHistory is mapped from it.
 */
package br.com.velrerix.presentation.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.search.SearchHistory
import searchusecase.ClearSearchHistoryUseCase
import searchusecase.GetSearchListUseCase

class SearchViewModel(
    @Suppress("CanBeParameter") val searchParams: SearchFragmentParams,
    private val getSearchListUseCase: GetSearchListUseCase,
    private val clearHistoryUseCase: ClearSearchHistoryUseCase
) : ViewModel() {

    fun clearSearchHistory() {
        // The clear runs on the IO dispatcher in viewModelScope, so it is cancelled if the view
        // model is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            clearHistoryUseCase.execute()
        }
    }

    val searchList: LiveData<List<SearchHistory>> = getSearchListUseCase.execute(searchParams.searchType)
    val hasSearchHistory = searchList.map { items ->
        items.isNotEmpty()
    }
}
