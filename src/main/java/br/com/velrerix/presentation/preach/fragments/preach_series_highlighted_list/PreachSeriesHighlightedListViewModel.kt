/*
 * Loads highlighted preaches page by page and exposes them as LiveData. Every fetch goes through
 * fetchPreaches, which posts loading, success, empty or error resources and stores the returned
 * page meta. preachesPagedList turns those resources into the page to show, or null, and sets
 * loading along the way.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import paging.CellMaterialsPageMeta
import paging.CellMaterialsPage as PagedList
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import listener.RetryClickListener
import resource.Resource
import preach.ListPreachHighlightUseCase as ListPreachesUseCase

class PreachSeriesHighlightedListViewModel(
	private val listPreachesUseCase: ListPreachesUseCase,
	application: Application
) : AndroidViewModel(application), RetryClickListener {
	private var job: Job? = null
	private val preachListResponse = MutableLiveData<Resource<*>>()
	private val pagingStateLiveData by lazy { MutableLiveData(createInitialPaging()) }

	val pagingLiveData = pagingStateLiveData as LiveData<CellMaterialsPageMeta>
	val preachListResponseLiveData =
		preachListResponse as LiveData<Resource<*>>
	/**
	 * Only loading, success and empty responses change loading; any other status maps to null and
	 * leaves it as it was.
	 */
	val preachesPagedList = preachListResponseLiveData.map {
		when (it.status) {
			Status.LOADING -> {
				loading.value = true
				null
			}

			Status.SUCCESS -> {
				loading.value = false
				it.data as PagedList<Preach>
			}

			Status.EMPTY_RESPONSE -> {
				loading.value = false
				null
			}

			else -> null
		}
	}

	val loading = MutableLiveData(true)

	init {
		loadFirstPage()
	}

	private fun fetchPreaches(limit: Int, offset: Int, showLoading: Boolean) {
		// Cancelling first stops an earlier request from posting results over a newer one.
		job?.cancel()

		job = viewModelScope.launch {
			listPreachesUseCase.execute(limit, offset, null, null, true)
				.onStart {
					if (showLoading) preachListResponse.value = Resource.loading()
				}.catch {
					preachListResponse.value = Resource.error(it)
				}.collect { response ->
					pagingStateLiveData.value = response.meta

					if (response.items.isEmpty()) {
						preachListResponse.value = Resource.empty()
					} else {
						preachListResponse.value = Resource.success(response)
					}
				}
		}
	}

	fun loadFirstPage() {
		val paging = createInitialPaging()
		fetchPreaches(paging.limit.toInt(), paging.offset.toInt(), true)
	}

	override fun onRetryClick() {
		loadFirstPage()
	}

	fun loadNextPage() {
		pagingStateLiveData.value?.let {
			fetchPreaches(
				limit = it.limit.toInt(),
				offset = (it.offset + it.limit).toInt(),
				showLoading = false
			)
		}
	}

	private fun createInitialPaging(): CellMaterialsPageMeta {
		return CellMaterialsPageMeta(10L, null, 0L, 0L)
	}
}
