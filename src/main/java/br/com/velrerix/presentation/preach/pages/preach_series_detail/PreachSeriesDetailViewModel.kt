/*
 * Loads one series for its detail screen and shares it. The load starts in init, so it runs once
 * per view model. Its state goes to relatedPreaches as loading, then success or error. model
 * derives from relatedPreaches, holding a PreachSeriesDetailModel only on success and null
 * otherwise. onShareClick asks the share use case for content for this series id, tagged with the
 * preach section and the loaded title, and posts loading and then the outcome to shareLauncher.
 */
package br.com.velrerix.presentation.preach.pages.preach_series_detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.model.Status
import e6.PreachItem
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import preach.ViewPreachSeriesUseCase
import resource.Resource
import share.ShareRequest
import share.ShareUseCase

/**
 * A series' detail: the series loads at once ([relatedPreaches] holds its state), [model] has it
 * once loaded, and sharing makes its link ([shareLauncher]).
 */
class PreachSeriesDetailViewModel(
    val seriesId: Int,
    private val viewPreachSeriesUseCase: ViewPreachSeriesUseCase,
    private val shareUseCase: ShareUseCase,
    application: Application,
) : AndroidViewModel(application) {

    private val mutableRelatedPreaches = MutableLiveData<Resource<PreachItem>>()
    val relatedPreaches: LiveData<Resource<PreachItem>> = mutableRelatedPreaches

    /**
     * Any state other than SUCCESS maps to null, so loading and error both leave the screen
     * without a model.
     */
    val model: LiveData<PreachSeriesDetailModel?> = relatedPreaches.map {
        if (it.status == Status.SUCCESS) PreachSeriesDetailModel(it.data as PreachItem) else null
    }

    private val mutableShareLauncher = MutableLiveData<Resource<ShareContent>>()
    val shareLauncher: LiveData<Resource<ShareContent>> = mutableShareLauncher

    init {
        viewModelScope.launch {
            viewPreachSeriesUseCase.execute(seriesId)
                .onStart { mutableRelatedPreaches.value = Resource.loading() }
                .catch { mutableRelatedPreaches.value = Resource.error(it) }
                .collect { mutableRelatedPreaches.value = Resource.success(it) }
        }
    }

    fun onShareClick() {
        mutableShareLauncher.value = Resource.loading()
        viewModelScope.launch {
            // If the series has not loaded, the title is null and the share request goes out
            // without one.
            val title = relatedPreaches.value?.data?.title
            // A failed result becomes an error carrying its message, or an empty message when that
            // is null.
            when (val result = shareUseCase.execute(ShareRequest(seriesId, null, ShareSection.PREACH.value, null, title))) {
                is Result.Success -> mutableShareLauncher.value = Resource.success(result.data)
                is Result.Error -> mutableShareLauncher.value = Resource.error(Throwable(result.message.orEmpty()))
            }
        }
    }
}
