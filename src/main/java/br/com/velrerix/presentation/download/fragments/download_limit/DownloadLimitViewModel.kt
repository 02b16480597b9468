/*
 * Drives a download-limit screen: loadDownload stores the download, resets state to idle and flags
 * whether it offers more than one subscription plan. selectPlan picks a plan from that list, and
 * countDownload runs the count use case, mapping its flow into loading, error or success states.
 * loadDownload must run first, since both later calls read the lateinit download.
 */
package br.com.velrerix.presentation.download.fragments.download_limit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resource.Resource
import download.CountDownloadFlowUseCase

class DownloadLimitViewModel(
    private val countDownloadFlowUseCase: CountDownloadFlowUseCase
) : ViewModel() {

    private val mutableState = MutableLiveData<Resource<*>>()
    val state: LiveData<Resource<*>>
        get() = mutableState

    private val mutableHasMultiplePlans = MutableLiveData<Boolean>()
    val hasMultiplePlans: LiveData<Boolean>
        get() = mutableHasMultiplePlans

    private val mutableSelectedPlan = MutableLiveData<SubscriptionPlan>()
    val selectedPlan: LiveData<SubscriptionPlan>
        get() = mutableSelectedPlan

    /**
     * Stays 0 until selectPlan runs, and is then passed as the plan argument of count.
     */
    private var selectedPlanId: Int = 0

    private lateinit var download: Download

    fun loadDownload(download: Download) {
        // postValue applies the value later and can be called off the main thread.
        mutableState.postValue(Resource.idle())

        this.download = download

        // A null list counts as 0, so a null, empty or single-plan list gives false, and two plans
        // give true.
        mutableHasMultiplePlans.postValue((download.subscriptionsList?.count() ?: 0) > 1)
    }

    fun selectPlan(idPlan: Int) {
        selectedPlanId = idPlan
        // Matches on each plan id converted with toInt, and throws if the list is null or no id
        // matches.
        mutableSelectedPlan.value = download.subscriptionsList!!.first { it.id?.toInt() == idPlan }
    }

    fun countDownload() {
        viewModelScope.launch {
            countDownloadFlowUseCase.count(download.id!!, false, selectedPlanId)
                .onStart {
                    // onStart sets loading before the use case emits, so error or success always
                    // follows it.
                    mutableState.value = Resource.loading()
                }
                .catch { exception ->
                    mutableState.value = Resource.error(exception)
                }
                .collect { download ->
                    mutableState.value = Resource.success(download)
                }
        }
    }
}
