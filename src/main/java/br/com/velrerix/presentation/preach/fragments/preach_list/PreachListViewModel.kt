package br.com.velrerix.presentation.preach.fragments.preach_list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.preach.Preach
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import preach.ListPreachCategoryUseCase
import preach.ListPreachUseCase
import resource.Resource

/**
 * A list of sermons, one page at a time: each page reaches the list through [getPreachPage], its
 * paging through [getMeta]. The related lists load their first page; the others get it from their
 * screen ([setPreachPage]). A series' sermons come whole with the series, so they have no further
 * page to load. Without params it is the home's list.
 */
class PreachListViewModel(
    params: PreachListParams?,
    private val listPreachUseCase: ListPreachUseCase,
    private val listPreachCategoryUseCase: ListPreachCategoryUseCase,
    application: Application,
) : AndroidViewModel(application) {

    private val params = params ?: PreachListParams(PreachListType.HOME_PREACHES)

    private val status = MutableLiveData<Resource<*>>()
    private val meta = MutableLiveData<CellMaterialsPageMeta?>()
    private val preachPage = MutableLiveData<CellMaterialsPage<Preach>?>()

    private var job: Job? = null

    init {
        if (this.params.loadsOnStart()) fetchPage(10, 0)
    }

    fun getParams(): PreachListParams = params

    fun getStatus(): LiveData<Resource<*>> = status

    fun getMeta(): LiveData<CellMaterialsPageMeta?> = meta

    fun getPreachPage(): LiveData<CellMaterialsPage<Preach>?> = preachPage

    fun setPreachPage(page: CellMaterialsPage<Preach>) {
        meta.value = page.meta
        preachPage.value = page
        status.value = if (page.items.isEmpty()) Resource.empty() else Resource.success(page)
    }

    /** The page after the last one received. */
    fun loadNextPage() {
        meta.value?.let { fetchPage(it.limit.toInt(), (it.offset + it.limit).toInt()) }
    }

    private fun fetchPage(limit: Int, offset: Int) {
        val pages = when (params.type) {
            PreachListType.RELATED_LIST -> listPreachCategoryUseCase.execute(params.preachId ?: 0, limit, offset, null)
            PreachListType.RELATED_LIST_INSIDE_SERIES,
            PreachListType.HOME_PREACHES -> listPreachUseCase.execute(limit, offset, params.categoryId)
            PreachListType.PREACHES_INSIDE_SERIES -> return
        }

        // Only the newest request may answer, so an older page can't land after a newer one.
        job?.cancel()
        job = viewModelScope.launch {
            pages.onStart {
                // Later pages keep the list on screen: only the first shows loading.
                if (offset == 0) status.value = Resource.loading()
            }.catch {
                status.value = Resource.error(it)
            }.collect { setPreachPage(it) }
        }
    }
}
