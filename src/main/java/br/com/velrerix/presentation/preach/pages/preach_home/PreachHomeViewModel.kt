/*
 * Holds the preach home screen state: an overall homeState that starts as loading, and the
 * category list loaded through the use case. The category result is exposed read-only and also
 * mapped to categories, which carries data only on success. Construction starts the fetch at once.
 * showError, onRetryClick and recordFailure drive homeState between error, loading and success.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import paging.CellMaterialsPage as PagedList
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import listener.RetryClickListener
import resource.Resource
import preach.ListPreachSeriesCategoryUseCase

class PreachHomeViewModel(
    private val onErrorView: ErrorView,
    private val listPreachCategoriesUseCase: ListPreachSeriesCategoryUseCase,
    application: Application
) : AndroidViewModel(application), RetryClickListener {

    //region States

    // home state
    val homeState = MutableLiveData<Resource<Any>>(Resource.loading())

    // categories
    private val categoryListResponse = MutableLiveData<Resource<PagedList<PreachCategory>>>()
    /**
     * Read-only view of the same LiveData, so only this class can publish category results.
     */
    val categoryListResult: LiveData<Resource<PagedList<PreachCategory>>> = categoryListResponse

    val loadedCount = MutableLiveData(0)
    /**
     * Counts recordFailure calls and is never reset, so every call from the sixth on sets success
     * again.
     */
    private var failureCount = 0
    private val maxFailures = 6

    /**
     * Set by showError and cleared by onRetryClick.
     */
    private var isRetrying = false

    //endregion

    //region Initial

    init {
        // Observers may see loading or an already finished result on first subscription.
        fetchCategories()
    }

    //endregion

    val categories: LiveData<PagedList<PreachCategory>?> = categoryListResult.map { resource ->
        if (resource.status == Status.SUCCESS) resource.data as PagedList<PreachCategory> else null
    }

    //region Actions

    fun showError() {
        isRetrying = true
        // Only homeState changes here; the category result is left as it is.
        homeState.value = Resource.error(Throwable(""))
    }

    //endregion

    fun fetchCategories() {
        viewModelScope.launch {
            // onStart publishes loading before collection begins, and each emitted page replaces
            // the value with success. An exception from upstream ends the flow and is published as
            // error instead.
            listPreachCategoriesUseCase.execute(0, 0, false, false)
                .onStart {
                    categoryListResponse.value = Resource.loading()
                }.catch {
                    categoryListResponse.value = Resource.error(it)
                }.collect {
                    categoryListResponse.value = Resource.success(it)
                }
        }
    }

    /**
     * Returns homeState to loading and hands the retry to onErrorView; categories are not fetched
     * again here.
     */
    override fun onRetryClick() {
        homeState.value = Resource.loading()
        isRetrying = false
        onErrorView.onRetryClick()
    }

    /**
     * With maxFailures at 6, the first five calls only count, and the sixth makes failureCount 6,
     * which switches homeState to success with an empty string.
     */
    fun recordFailure() {
        failureCount++
        if (failureCount >= maxFailures) {
            homeState.value = Resource.success("")
        }
    }

}
