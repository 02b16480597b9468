package br.com.velrerix.presentation.termsofuse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.termsofuse.usecase.AcceptTermsOfUseUseCase
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource

/**
 * Accepts the terms shown: [acceptState] goes LOADING, then SUCCESS, or ERROR with the failure.
 */
class TermsOfUseViewModel(private val acceptTermsOfUseUseCase: AcceptTermsOfUseUseCase) : ViewModel() {

    private val mutableAcceptState = MutableLiveData<Resource<*>>()
    val acceptState: LiveData<Resource<*>> = mutableAcceptState

    fun acceptTerms(termsOfUse: Array<TermsOfUse>) {
        mutableAcceptState.value = Resource.loading()
        acceptTermsOfUseUseCase.acceptTermsOfUse(termsOfUse.map { it.id })
            .onEach { mutableAcceptState.value = Resource.success(it) }
            .catch { mutableAcceptState.value = Resource.error(it) }
            .launchIn(viewModelScope)
    }
}
