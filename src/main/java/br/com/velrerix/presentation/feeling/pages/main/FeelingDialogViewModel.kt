/*
 * Builds one FeelingTypeSelectable per FeelingTypePresentation value, sorted by display text, and
 * turns the single selected one into a tracking request. The selectedFeeling getter requires
 * exactly one selection. sendSelectedFeeling posts an Error straight to state when that rule
 * fails. Otherwise it maps the type to a String and collects the use case's flow, posting Loading
 * and then Success or Error.
 */
package br.com.velrerix.presentation.feeling.pages.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import app.tracking.TrackingEvent
import feeling.SendFeelingUseCase
import resource.Resource as Resource2
import app.mapper.Mapper

class FeelingDialogViewModel(
    application: Application,
    private val sendFeelingUseCase: SendFeelingUseCase,
    private val feelingTypePresentationToFeelingTypeMapper: Mapper<FeelingTypePresentation, String>,
) : AndroidViewModel(application) {
    private val selectables = mutableListOf<FeelingTypeSelectable>()

    fun getSelectables(): List<FeelingTypeSelectable> = selectables

    val selectedFeeling: FeelingTypeSelectable
        get() {
            // A null or false value counts as unselected: values false, true, false return the
            // second item, while true, true throws.
            if (selectables.none { it.selectionLiveData.value == true }) throw NoFeelingSelected()
            if (selectables.count { it.selectionLiveData.value == true } >= 2) throw TwoOrMoreFeelingsSelected()
            return selectables.first { it.selectionLiveData.value == true }
        }

    class TwoOrMoreFeelingsSelected : Throwable()
    class NoFeelingSelected : Throwable()

    init {
        selectables.addAll(FeelingTypePresentation.values().map { FeelingTypeSelectable(it) })

        if (selectables.size > 1) {
            // compareValues on the resolved strings uses String.compareTo, so order follows
            // character codes and "Zebra" sorts before "apple".
            selectables.sortWith(
                LocalizedNameComparator(getApplication<Application>())
            )
        }
    }

    private val mutableState = MutableLiveData<Resource2<Pair<FeelingTypePresentation, TrackingEvent>?>>()
    val state: LiveData<Resource2<Pair<FeelingTypePresentation, TrackingEvent>?>> = mutableState

    fun sendSelectedFeeling() {
        val selectedFeeling: FeelingTypeSelectable

        try {
            selectedFeeling = this.selectedFeeling
        } catch (e: NoFeelingSelected) {
            // The caught exception travels inside the Error, letting observers tell "none
            // selected" from "several selected".
            mutableState.postValue(Resource2.Error("", e))
            return
        } catch (e: TwoOrMoreFeelingsSelected) {
            mutableState.postValue(Resource2.Error("", e))
            return
        }

        val feeling = feelingTypePresentationToFeelingTypeMapper.map(selectedFeeling.type)

        viewModelScope.launch {
            // Only the second TrackingEvent argument is filled, with the mapped feeling; every
            // other argument is null.
            sendFeelingUseCase(TrackingEvent(null, feeling, null, null, null, null)).onStart {
                mutableState.postValue(Resource2.Loading())
            }.catch { e ->
                mutableState.postValue(Resource2.Error(e.message.orEmpty()))
            }.collect {
                // Pairs the presentation type with each emitted event, so a flow that emits twice
                // posts two Success values.
                mutableState.postValue(Resource2.Success(Pair(selectedFeeling.type, it)))
            }
        }
    }
}
