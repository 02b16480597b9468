/*
 * Loads the journey trail list and exposes it as a state flow: the use case's flow is collected in
 * the view model scope, mapping start, failure and each emission to Loading, Error and Success.
 * Loading begins at construction.
 */
package br.com.velrerix.presentation.journey.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.journey.JourneyTrail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resource.Resource
import resource.Resource as Resource2
import journey.GetJourneyTrailListUseCase

class JourneyTrailViewModel(
    private val getJourneyTrailListUseCase: GetJourneyTrailListUseCase
): ViewModel() {

    /**
     * Holds Idle only until the first collection emits Loading; only this class writes it.
     */
    private val mutableUiState: MutableStateFlow<Resource2<Resource<List<JourneyTrail>>>> = MutableStateFlow(Resource2.Idle())
    val uiState: StateFlow<Resource2<Resource<List<JourneyTrail>>>> get() = mutableUiState

    init {
        loadJourneyList()
    }

    fun loadJourneyList() {
        viewModelScope.launch {
            getJourneyTrailListUseCase()
                .onStart {
                    mutableUiState.emit(Resource2.Loading())
                }.catch {
                    // A throwable with a null message yields the text "null".
                    mutableUiState.emit(Resource2.Error(it.message.toString()))
                }.collect {
                    mutableUiState.emit(Resource2.Success(it))
                }
        }
    }

    /**
     * Starts another collection, which emits Loading again first.
     */
    fun reloadJourneyList() {
        loadJourneyList()
    }
}
