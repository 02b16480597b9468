/*
 * Sends one user's feeling, with a prayer request, and publishes the result as LiveData. The form
 * values live in a PrayFormState built from the feeling type. sendFeelingWithPrayerRequest maps
 * that type, puts the text and public flag in a TrackingEvent, and collects the use case's flow.
 * It reports Loading, then Success or Error.
 */
package br.com.velrerix.presentation.feeling.pages.pray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

import d6.FeelingPrayerRequest

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import mapper.FeelingTypePresentationToFeelingTypeMapper as PreachCategoryItem

import app.tracking.TrackingEvent

import feeling.SendFeelingUseCase

import resource.Resource

class FeelingPrayDialogViewModel(
    private val userId: Int,
    feelingType: FeelingTypePresentation?,
    private val feelingTypePresentationToFeelingTypeMapper: PreachCategoryItem,
    private val sendFeelingUseCase: SendFeelingUseCase,
) : ViewModel() {

    /**
     * Null when no feelingType is passed, so sending needs a non-null type.
     */
    val prayFormState = feelingType?.let { PrayFormState(type = it) }

    /**
     * Success pairs the form's feeling type with each TrackingEvent the use case emits.
     */
    private val _result = MutableLiveData<Resource<Pair<FeelingTypePresentation, TrackingEvent>>>()
    val result: LiveData<Resource<Pair<FeelingTypePresentation, TrackingEvent>>> = _result

    fun sendFeelingWithPrayerRequest() {
        viewModelScope.launch {
            // prayerText can still be null here, since its LiveData has no initial value. The
            // category is always "other".
            sendFeelingUseCase(
                TrackingEvent(
                    userId,
                    feelingTypePresentationToFeelingTypeMapper.map(prayFormState!!.type),
                    null,
                    null,
                    null,
                    FeelingPrayerRequest(
                        prayerRequest = prayFormState.prayerText.value,
                        categoryId = "other",
                        isPublic = prayFormState.prayerFlag.value
                    )
                )
            )
                .onStart {
                    // Set when collection starts, before any emission.
                    _result.value = Resource.Loading()
                }.catch { error ->
                    _result.value = Resource.Error(error.message.orEmpty())
                }.collect {
                    // Each emission overwrites the value, so observers see only the latest event.
                    _result.value = Resource.Success(
                        Pair(
                            prayFormState.type,
                            it
                        )
                    )
                }
        }
    }
}
