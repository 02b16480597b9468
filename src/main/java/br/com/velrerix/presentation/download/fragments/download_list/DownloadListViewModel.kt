package br.com.velrerix.presentation.download.fragments.download_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.model.search.SearchHistory
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import download.CountDownloadFlowUseCase
import download.ListDownloadCategoryUseCase
import download.ListDownloadUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import listener.RetryClickListener
import pagination.canGoNext
import pagination.getNextOffset
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import resource.Resource
import searchusecase.SaveSearchUseCase
import usecase.DownloadHomeFlowUseCase

/**
 * A list of downloads, page by page. Its items are handed to it ([updateDownloadList]) or fetched
 * by text, category and folder path ([fetchData]); the next page keeps those filters. A list of a
 * folder that has not been filtered yet takes its next pages from that folder.
 */
class DownloadListViewModel(
    val params: DownloadListParams?,
    private val listDownloadUseCase: ListDownloadUseCase,
    private val listDownloadCategoryUseCase: ListDownloadCategoryUseCase,
    private val countDownloadFlowUseCase: CountDownloadFlowUseCase,
    private val downloadHomeFlowUseCase: DownloadHomeFlowUseCase,
    private val saveSearchUseCase: SaveSearchUseCase,
) : ViewModel(), RetryClickListener {

    private val mutableDownloadList = MutableLiveData<CellMaterialsPage<Download>?>()
    val downloadListLiveData: LiveData<CellMaterialsPage<Download>?> get() = mutableDownloadList

    private val mutableDownloadListResponse = MutableLiveData<Resource<CellMaterialsPage<Download>?>>()
    val downloadListResponse: LiveData<Resource<CellMaterialsPage<Download>?>> get() = mutableDownloadListResponse

    private val mutablePaginationState = MutableLiveData<CellMaterialsPageMeta>()
    val paginationStateLiveData: LiveData<CellMaterialsPageMeta> get() = mutablePaginationState

    private val mutableIsLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = mutableIsLoading

    private val mutableDownloadCountResponse = MutableLiveData<Resource<Download>>()
    val downloadCountResponse: LiveData<Resource<Download>> get() = mutableDownloadCountResponse

    /**
     * Fetched when first observed; a failure leaves it without a value.
     */
    val categoryList: LiveData<CellMaterialsPage<DownloadCategory>> by lazy {
        listDownloadCategoryUseCase().catch { }.asLiveData()
    }

    private var filtered = false
    private var searchTerm: String? = null
    private var categoryId: Long? = null
    private var folderPath: String? = null
    private var loadingMore = true
    private var loadJob: Job? = null
    private var saveSearchJob: Job? = null
    private var lastOffset = 0L

    init {
        if (params?.from == DownloadListFrom.GET && params.loadItemsOnStart()) fetchData(null, null, null)
    }

    /**
     * Replaces the list by the first page found with these filters (null: not applied).
     */
    fun fetchData(searchTerm: String?, categoryId: Long?, folderPath: String?) {
        filtered = true
        this.searchTerm = searchTerm
        this.categoryId = categoryId
        this.folderPath = folderPath
        load(0)
    }

    fun searchDownloads(searchTerm: String, folderPath: String?) {
        fetchData(searchTerm, null, folderPath)
    }

    /**
     * Keeps a submitted text in the downloads' search history at once (an empty one is not kept).
     */
    fun saveSearch(query: String) {
        saveSearchJob?.cancel()
        if (query.isNotEmpty()) storeSearch(query)
    }

    /**
     * Keeps a typed text once typing has stopped for three seconds; each new text restarts the wait.
     */
    fun saveSearchAfterDelay(query: String) {
        saveSearchJob?.cancel()
        if (query.isEmpty()) return
        saveSearchJob = viewModelScope.launch {
            delay(3000)
            storeSearch(query)
        }
    }

    private fun storeSearch(query: String) {
        viewModelScope.launch(Dispatchers.IO) {
            saveSearchUseCase.execute(SearchHistory(query, SearchType.DOWNLOADS))
        }
    }

    /**
     * Whether [loadMore] may ask for further pages.
     */
    fun setLoadingMore(enabled: Boolean) {
        loadingMore = enabled
    }

    fun loadMore() {
        val meta = paginationStateLiveData.value ?: return
        if (loadingMore && isLoading.value != true && canGoNext(meta)) load(getNextOffset(meta))
    }

    /**
     * Shows the page: an empty first page is an empty list, any other a success.
     */
    fun updateDownloadList(page: CellMaterialsPage<Download>) {
        mutablePaginationState.value = page.meta
        mutableDownloadList.value = page
        mutableDownloadListResponse.value =
            if (page.items.isEmpty() && page.meta.offset == 0L) Resource.empty() else Resource.success(page)
    }

    /**
     * Asks again for the page that failed, with the same filters.
     */
    override fun onRetryClick() = load(lastOffset)

    fun countDownload(downloadId: Int) {
        viewModelScope.launch {
            countDownloadFlowUseCase(downloadId, true)
                .onStart { mutableDownloadCountResponse.value = Resource.loading() }
                .catch { mutableDownloadCountResponse.value = Resource.error(it) }
                .collect { mutableDownloadCountResponse.value = Resource.success(it) }
        }
    }

    private fun load(offset: Long) {
        val limit = DownloadHomeViewModel.DEFAULT_LIMIT
        lastOffset = offset
        val page = if (!filtered && params?.loadMoreItemsFromFolder() == true) {
            downloadHomeFlowUseCase(limit, offset.toInt(), params.folderId?.toLong(), null)
                .map { CellMaterialsPage(it.meta, it.files) }
        } else {
            listDownloadUseCase(limit, offset.toInt(), searchTerm, categoryId?.let { listOf(it.toInt()) }, folderPath)
        }
        // A new request replaces one still running, so the last filters win.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            page.onStart {
                mutableIsLoading.value = true
                mutableDownloadListResponse.value = Resource.loading()
            }
                .onCompletion { mutableIsLoading.value = false }
                .catch { mutableDownloadListResponse.value = Resource.error(it) }
                .collect { updateDownloadList(it) }
        }
    }
}
