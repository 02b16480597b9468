/*
 * Sends a feeling with a written testimony and publishes the outcome for the UI. The form state
 * holds the user's text and anonymity choice. sendFeelingWithTestimony maps the presentation type
 * to the domain type, builds the Feeling from those inputs and streams the use case's emissions
 * into result.
 */
package br.com.velrerix.presentation.feeling.pages.testimony

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import mapper.FeelingTypePresentationToFeelingTypeMapper

import app.tracking.TrackingEvent as Feeling
import entity.TestimonyData

import feeling.SendFeelingUseCase

import resource.Resource

class FeelingTestimonyViewModel(
    private val feelingId: Int,
    feelingType: FeelingTypePresentation?,
    private val feelingTypePresentationToFeelingTypeMapper: FeelingTypePresentationToFeelingTypeMapper,
    private val sendFeelingUseCase: SendFeelingUseCase
) : ViewModel() {
    /**
     * Null when no feeling type is given, but sendFeelingWithTestimony needs it to be present.
     */
    val formState = feelingType?.let { TestimonyFormState(it) }

    /**
     * Success pairs the form's presentation type with each value the use case emits.
     */
    private val _result = MutableLiveData<Resource<Pair<FeelingTypePresentation, Feeling>>>()
    val result: LiveData<Resource<Pair<FeelingTypePresentation, Feeling>>> = _result

    fun sendFeelingWithTestimony() {
        viewModelScope.launch {
            val feelingTypeParam = feelingTypePresentationToFeelingTypeMapper(formState!!.type)
            // Anonymous starts as false, but testimony starts with no value, so text must be
            // entered before sending.
            val testimony = formState.testimony.value!!
            val anonymous = formState.anonymous.value!!
            // Publishes loading first, then either the sent feeling or the error message
            sendFeelingUseCase(
                Feeling(
                    feelingId,
                    feelingTypeParam,
                    null,
                    null,
                    TestimonyData(null, testimony, anonymous),
                    null
                )
            ).onStart { _result.postValue(Resource.Loading()) }
                .catch { _result.postValue(Resource.Error(it.message.orEmpty())) }
                .collect { _result.postValue(Resource.Success(formState.type to it)) }
        }
    }
}
