/*
 * Drives a searchable, paged list of groups for a screen and reports row clicks. A query change
 * clears the accumulated rows and the paging cursor, then fetches the first page. Each fetch posts
 * a Loading state, cancels any fetch still running, and calls the search use case off the main
 * thread with the current query and the last stored page meta. A non-empty page is mapped,
 * appended and stored as the cursor for the next call. Empty and failed results post message
 * states instead, and clicks are split into two event streams by the item's isActive flag.
 */
package br.com.velrerix.presentation.wellelix

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.model.PagedListStateUI
import app.wellelix.WelleLixSearch
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.mapper.ListMapper
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import paging.pageNumber
import paging.totalCount
import uimodel.PagingInfoUI
import usecase.GetTertiaryGroupBySearch

class ChooseWelleLixViewModel(
    private val getWelleLixBySearch: GetTertiaryGroupBySearch,
    private val welleLixSearchUIListMapper: ListMapper<WelleLixSearch, WelleLixSearchUI>,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Rows gathered across every page loaded for the current query; each Success state carries
     * this whole list, and only clearItems resets it.
     */
    private var items: MutableList<WelleLixSearchUI> = mutableListOf()
    private val mutablePagedState = MutableLiveData<PagedListStateUI<List<WelleLixSearchUI>>>()
    val pagedState: LiveData<PagedListStateUI<List<WelleLixSearchUI>>> = mutablePagedState
    private val mutableInactiveGroupClick = MutableLiveData<Event<WelleLixSearchUI>>()
    val inactiveGroupClicks: LiveData<Event<WelleLixSearchUI>> = mutableInactiveGroupClick
    private val mutableActiveGroupClick = MutableLiveData<Event<WelleLixSearchUI>>()
    val activeGroupClicks: LiveData<Event<WelleLixSearchUI>> = mutableActiveGroupClick

    /**
     * Parent job of every load; cancelChildren in loadPage leaves at most one load running, and
     * onCleared cancels it outright.
     */
    private val viewModelJob = Job()
    /**
     * Starts empty, so a first onSearchQueryChanged("") returns early and triggers no load.
     */
    private var searchQuery: String = ""
    /**
     * Null asks the use case for the first page; otherwise it holds the meta of the last non-empty
     * page and is passed back as the page to continue from.
     */
    private var pagingInfo: CellMaterialsPageMeta? = null

    override fun onCleared() {
        viewModelJob.cancel()
        super.onCleared()
    }

    /**
     * postValue lets this be called from any thread; inactive and active items go to separate
     * streams.
     */
    fun onGroupClicked(welleLixSearchUI: WelleLixSearchUI) {
        if (!welleLixSearchUI.isActive) {
            mutableInactiveGroupClick.postValue(Event(welleLixSearchUI))
        } else {
            mutableActiveGroupClick.postValue(Event(welleLixSearchUI))
        }
    }

    fun onSearchQueryChanged(newQuery: String) {
        // An unchanged query is ignored, so the loaded rows are not wiped and refetched.
        if (newQuery == searchQuery)
            return

        searchQuery = newQuery
        // Clearing first makes the request go out with pagingInfo null, and keeps the new results
        // from being appended to rows of the old query.
        clearItems()
        loadFirstPage()
    }

    fun loadFirstPage() = loadPage(PagedListStateUI.PageType.FIRST)
    fun loadNextPage() {
        // loadPage cancels running work, so without this guard a next-page call during a load
        // would restart that load rather than queue behind it.
        if (pagedState.value is PagedListStateUI.Loading) {
            return
        }
        loadPage(PagedListStateUI.PageType.NEXT)
    }

    fun loadPage(type: PagedListStateUI.PageType) {
        // The state carries the page type so observers can tell a first-page load from a next-page
        // load.
        mutablePagedState.postValue(PagedListStateUI.Loading(type = type))
        // Drops any request still running before starting the new one
        viewModelJob.cancelChildren()
        viewModelScope.launch(Dispatchers.Default + viewModelJob) {
            // pagingInfo is read when the coroutine runs, so the request continues from whatever
            // meta the last successful page stored.
            when (val result = getWelleLixBySearch(query = searchQuery, page = pagingInfo)) {
                is Result.Success -> handleLoadResult(result.data, type)
                is Result.Error -> showLoadError(type)
            }
        }
    }

    private fun showLoadError(type: PagedListStateUI.PageType) {
        mutablePagedState.postValue(
            PagedListStateUI.Error(
                message = getErrorMessage(type),
                type = type
            )
        )
    }

    private fun handleLoadResult(
        result: CellMaterialsPage<WelleLixSearch>,
        type: PagedListStateUI.PageType
    ) {
        val newItems = welleLixSearchUIListMapper.map(result.items)
        // An empty page posts Empty whatever the type, and leaves items and pagingInfo as they
        // were.
        if (newItems.isEmpty()) {
            mutablePagedState.postValue(PagedListStateUI.Empty(message = getEmptyMessage()))
            return
        }
        // Appends, so Success holds everything loaded so far; for example, pages of 20 and then 20
        // give a list of 40.
        items.addAll(newItems)
        val meta: CellMaterialsPageMeta = result.meta
        pagingInfo = meta

        // Built from the stored meta through the pageNumber and totalCount helpers, plus its
        // pageSize.
        val pagingInfoUI = PagingInfoUI(
            meta.pageNumber(),
            meta.pageSize,
            meta.totalCount()
        )
        mutablePagedState.postValue(
            PagedListStateUI.Success(
                result = items,
                pagingInfo = pagingInfoUI,
                type = type
            )
        )
    }

    /**
     * A failed first page and a failed later page get different messages.
     */
    fun getErrorMessage(type: PagedListStateUI.PageType): String =
        if (type == PagedListStateUI.PageType.FIRST) getFormattedString(R.string.choose_tertiary_txt_loading_error) else getFormattedString(
            R.string.choose_tertiary_txt_loading_more_error
        )

    fun clearItems() {
        // A fresh list replaces the old one rather than clearing it, so a list already sent in an
        // earlier Success state is not emptied.
        items = mutableListOf()
        pagingInfo = null
    }

    /**
     * With no query a generic empty text is shown; otherwise the text is formatted with the query.
     */
    fun getEmptyMessage() = if (searchQuery.isEmpty()) getFormattedString(R.string.choose_tertiary_txt_loading_empty)
        else getFormattedString(R.string.choose_tertiary_txt_loading_search_empty, searchQuery)
}
