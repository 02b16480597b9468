/*
 * Loads the institutional page menu groups through the injected use case and exposes them as a
 * LiveData of Loading, Success or Error states. Construction starts the first load. The screen
 * observes getMenuLiveData, and retryMenuLoad reloads only after a failure.
 */
package br.com.velrerix.presentation.institutionalpage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resource.Resource
import menu.MenuUseCase

class InstitutionalPageViewModel(
    private val menuUseCase: MenuUseCase,
    application: Application
) : AndroidViewModel(application) {

    private val menuState = MutableLiveData<Resource<List<InstitutionalPageGroupMenu>?>>()

    fun getMenuLiveData(): LiveData<Resource<List<InstitutionalPageGroupMenu>?>> = menuState

    fun retryMenuLoad() {
        if (menuState.value is Resource.Error) loadMenuPages()
    }

    init {
        loadMenuPages()
    }

    fun loadMenuPages() {
        // Setting value directly requires the main thread, so the background coroutine publishes
        // its result with postValue instead.
        menuState.value = Resource.Loading()
        viewModelScope.launch(Dispatchers.Default) {
            when (val result = menuUseCase.fetchMenus()) {
                is Result.Success -> menuState.postValue(Resource.Success(result.data))
                is Result.Error -> menuState.postValue(Resource.Error())
            }
        }
    }
}
