/*
 * Owns the form model and sends prayer requests through RequestPrayerUseCase in viewModelScope.
 * sendAskForPrayer sets viewState to Loading, validates the form, maps the chosen category name to
 * its index, and reports the outcome through viewState and the one-shot sendResult event.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import kotlinx.coroutines.launch
import event.Event
import resource.Resource

class LiveDetailAskForPrayerViewModel(
    isInLive: Boolean,
    private val requestPrayerUseCase: RequestPrayerUseCase
) : ViewModel() {

    val formModel = LiveDetailAskForPrayerModel()
    private val _sendResult = MutableLiveData<Event<Boolean>>()
    val viewState = MutableLiveData<Resource<Boolean>>(Resource.Empty())
    private val _inLive = MutableLiveData(isInLive)

    val sendResult: LiveData<Event<Boolean>>
        get() = _sendResult

    val inLive: LiveData<Boolean>
        get() = _inLive

    /**
     * Tells the host the request was sent; called on the use case's Success.
     */
    fun markSent() {
        _sendResult.value = Event(true)
    }

    /**
     * Unlike clearForm, this also blanks every form field.
     */
    fun resetForm() {
        viewState.value = Resource.Empty()
        formModel.reset()
    }

    fun clearForm() {
        viewState.value = Resource.Empty()
        formModel.clearErrors()
    }

    fun sendAskForPrayer() {
        viewState.value = Resource.Loading()

        // When validation fails the state returns to Empty; validate has already posted the field
        // errors.
        if (!formModel.validate()) {
            viewState.value = Resource.Empty()
            return
        }

        // A category text that matches no display name gives a null request type.
        val category =
            LiveDetailAskForPrayerModel.Category.values().firstOrNull() { it.categoryName == formModel.category.get() }
        val requestType = category?.index

        // Results other than Success and Error leave viewState at Loading.
        viewModelScope.launch {
            when (val response =
                requestPrayerUseCase.execute(
                    formModel.description.get() ?: "",
                    requestType,
                    formModel.submitEnabled.value
                )) {
                is Result.Success -> {
                    // viewState is set before markSent, so the state is already Success when the
                    // host is notified.
                    viewState.value = Resource.Success(true)
                    markSent()
                }
                is Result.Error -> viewState.value = Resource.Error(response.message ?: "")
                else -> Unit
            }
        }
    }
}
