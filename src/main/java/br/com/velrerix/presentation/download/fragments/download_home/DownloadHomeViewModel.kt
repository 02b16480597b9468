/*
 * Loads a folder's files and folders page by page and exposes the outcome as LiveData. fetchData
 * runs a use-case flow on a background dispatcher and keeps each page's meta for the next offset.
 * It maps each result to an empty, error or success state and sets folder and file visibility
 * flags. onRetryClick repeats the fetch with the stored folder id.
 */
package br.com.velrerix.presentation.download.fragments.download_home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import listener.RetryClickListener
import paging.CellMaterialsPageMeta
import pagination.canGoNext
import pagination.getNextOffset
import resource.Resource
import usecase.DownloadHomeFlowUseCase

class DownloadHomeViewModel(
    private val downloadHomeFlowUseCase: DownloadHomeFlowUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel(), RetryClickListener {
    /**
     * Stays uninitialized until the first fetchData call, which is how a first load is told apart
     * from a next-page load.
     */
    private lateinit var meta: CellMaterialsPageMeta
    /**
     * Assigned inside the launched coroutine, so a retry uses the folder of the last fetch that
     * actually started.
     */
    private var folderId: Long? = null

    private val state = MutableLiveData<Resource<*>>()
    val stateLiveData: LiveData<Resource<*>> get() = state

    val foldersVisible = MutableLiveData<Boolean>()
    val filesVisible = MutableLiveData<Boolean>()
    private val fetching = MutableLiveData<Boolean>()

    /**
     * Starts at NO_CURSOR (-1), so hideFiles does nothing until setNextCursor stores
     * DEFAULT_NEXT_CURSOR (0).
     */
    private var nextCursor = NO_CURSOR
    private val loadingData = MutableLiveData(true)
    val loading: LiveData<Boolean> get() = loadingData

    fun fetchData(folderIdArg: Int?) {
        if (!::meta.isInitialized) {
            state.postValue(Resource.loading())
            meta = CellMaterialsPageMeta(0L, "next", 0L, 0L)
        } else {
            fetching.postValue(true)
        }
        // If canGoNext rejects the stored meta, no request is made and state keeps its last value.
        if (canGoNext(meta)) {
            viewModelScope.launch(dispatcher) {
                folderId = folderIdArg?.toLong()
                // Asks for DEFAULT_LIMIT (15) items from the offset derived from meta; each
                // emitted page replaces meta, so the next call continues from there.
                downloadHomeFlowUseCase.invoke(DEFAULT_LIMIT, getNextOffset(meta).toInt(), folderId, null)
                    .catch { state.postValue(Resource.error(it)) }
                    .collect { data ->
                        meta = data.meta
                        // When both lists are empty the visibility flags are left as they were.
                        if (data.files.isEmpty() && data.folders.isEmpty()) {
                            state.postValue(Resource.empty())
                        } else {
                            if (data.folders.isNullOrEmpty()) {
                                hideFolders()
                            } else {
                                showFolders()
                            }
                            if (data.files.isEmpty()) {
                                hideFiles()
                            } else {
                                showFiles()
                            }
                            // postValue is needed because this runs on the background dispatcher,
                            // not the main thread.
                            state.postValue(Resource.success(data))
                        }
                    }
            }
        }
        fetching.postValue(false)
    }

    override fun onRetryClick() {
        // Meta is not reset, so a retry after an error requests the same offset the failed call
        // used.
        state.postValue(Resource.loading())
        fetchData(folderId?.toInt())
    }

    fun hideLoading() {
        loadingData.postValue(false)
    }

    fun showLoading() {
        loadingData.postValue(true)
    }

    fun hideFolders() {
        foldersVisible.postValue(false)
    }

    fun showFolders() {
        foldersVisible.postValue(true)
    }

    fun hideFiles() {
        if (nextCursor == DEFAULT_NEXT_CURSOR) {
            filesVisible.postValue(false)
        }
    }

    fun showFiles() {
        filesVisible.postValue(true)
    }

    fun setNextCursor(nextCursor: Long) {
        this.nextCursor = nextCursor
    }

    companion object {
        const val DEFAULT_LIMIT = 15
        const val DEFAULT_NEXT_CURSOR = 0L
        const val NO_CURSOR = -1L
    }
}
