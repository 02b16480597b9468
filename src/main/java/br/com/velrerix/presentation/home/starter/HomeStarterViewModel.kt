/*
 * Drives the starter home screen on top of HomeViewModel. When a Home arrives, onHomeLoaded maps
 * it into the inherited LiveData fields and into this class's own highlight list. Share requests
 * go through shareUseCase into shareStateLiveData as loading, then success or error. Every update
 * uses postValue, so observers get results whether the code runs on the main thread or on the IO
 * dispatcher.
 */
package br.com.velrerix.presentation.home.starter

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.home.HomeViewModel
import br.com.velrerix.presentation.home.pro.HomeProRadio

import com.google.android.play.core.appupdate.AppUpdateManager

import homemodel.Home
import homeusecase.HomeUseCase
import nomenclature.CheckTimeToUpdateNomenclaturesUseCase
import nomenclature.GetNomenclaturesUseCase
import nomenclature.ListNomenclaturesUseCase
import nomenclature.SetTimeToUpdateNomenclaturesUseCase
import nomenclature.UpdateNomenclaturesUseCase
import resource.Resource
import resource.Resource as UiState
import share.ShareRequest
import share.ShareUseCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

open class HomeStarterViewModel(
    homeUseCase: HomeUseCase,
    getNomenclaturesUseCase: GetNomenclaturesUseCase,
    updateNomenclaturesUseCase: UpdateNomenclaturesUseCase,
    setTimeToUpdateNomenclatures: SetTimeToUpdateNomenclaturesUseCase,
    listNomenclaturesUseCase: ListNomenclaturesUseCase,
    checkTimeToUpdateNomenclatures: CheckTimeToUpdateNomenclaturesUseCase,
    val shareUseCase: ShareUseCase,
    updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    application: Application
) : HomeViewModel(
    homeUseCase = homeUseCase,
    getNomenclaturesUseCase = getNomenclaturesUseCase,
    updateNomenclaturesUseCase = updateNomenclaturesUseCase,
    checkTimeToUpdateNomenclaturesUseCase = checkTimeToUpdateNomenclatures,
    setTimeToUpdateNomenclaturesUseCase = setTimeToUpdateNomenclatures,
    updateUserUseCase = updateUserUseCase,
    appUpdateManager = appUpdateManager,
    application = application,
) {

    val listNomenclatures = listNomenclaturesUseCase

    val checkNomenclatureUpdate = checkTimeToUpdateNomenclatures

    /**
     * Calls the use case once, when the view model is built, and exposes the returned LiveData as
     * is; listNomenclatures keeps the use case itself for further calls.
     */
    val nomenclatureGroup: LiveData<NomenclatureGroup> = listNomenclaturesUseCase()

    /**
     * Holds null, not an empty list, when the loaded Home has no radios at all.
     */
    private val highlights = MutableLiveData<List<HomeProRadio>?>()

    val highlightsLiveData: LiveData<List<HomeProRadio>?>
        get() = highlights

    private val shareState = MutableLiveData<Resource<Any>>()

    val shareStateLiveData: LiveData<Resource<Any>> = shareState

    private val appSection: ShareSection = ShareSection.APP

    private val donationSection: ShareSection = ShareSection.DONATION

    fun shareApp() = share(appSection)

    fun shareDonation() = share(donationSection)

    /**
     * Fills each screen LiveData from one Home; postValue lets this run off the main thread and
     * delivers the values on it later.
     */
    override fun onHomeLoaded(home: Home) {
        unreadCountMutable.postValue(home.notifications.unreadCount)

        bannersMutable.postValue(home.banners.map { bannerMapper(it) })

        newsMutable.postValue(home.news.map { newsMapper(it) })

        messageMutable.postValue(UiState.Success(this.convertHomeToHomeUI(home = home)))

        // Radios without a resource are dropped before wrapping, so three radios with one null
        // resource give a list of two.
        highlights.postValue(home.radios?.filter { it.resource != null }?.map { HomeProRadio(it) })
    }

    /**
     * Reports loading at once, then runs the share call on the IO dispatcher inside
     * viewModelScope, so clearing the view model cancels a pending request.
     */
    fun share(section: ShareSection) {
        shareState.postValue(Resource.ResourceFactory.loading())

        viewModelScope.launch(Dispatchers.IO) {
            // Only the section varies between calls; a Success posts its data and an Error posts
            // an error state for observers.
            when (val result = shareUseCase(ShareRequest(1, null, section.value, null, null))) {
                is Result.Success -> shareState.postValue(Resource.ResourceFactory.success(result.data))
                is Result.Error -> shareState.postValue(Resource.ResourceFactory.error(Throwable("")))
            }
        }
    }
}
