/*
 * Holds the home screen state in live data. Navigation starts idle with no payload, and the UI
 * state starts as loading.
 */
package br.com.velrerix.presentation.event.pages.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import listener.RetryClickListener
import resource.Resource

class EventHomeViewModel : ViewModel(), RetryClickListener {
    val navigationState = MutableLiveData(EventHomeNavigationState(EventHomeNavigationOptions.IDLE, null))

    val uiState = MutableLiveData<Resource<*>>(Resource.loading())

    override fun onRetryClick() {
        // postValue lets a retry from any thread put the screen back into loading.
        uiState.postValue(Resource.loading())
    }
}
