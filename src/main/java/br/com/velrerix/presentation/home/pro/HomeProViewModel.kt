/*
 * Extends the home view model for the pro layout. When a Home arrives, it spreads its parts into
 * LiveData: the inherited user, banner, news and message holders, plus its own preach, preach list
 * and radio list. It can also run a share request for the donation section in the background. The
 * mutable holders are private, so only this class writes them, and screens read the exposed
 * LiveData.
 */
package br.com.velrerix.presentation.home.pro

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.home.HomeViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import share.ShareUseCase
import share.ShareRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import homeusecase.HomeUseCase
import resource.Resource
import resource.Resource as ViewState
import homemodel.Home
import nomenclature.CheckTimeToUpdateNomenclaturesUseCase
import nomenclature.GetNomenclaturesUseCase
import nomenclature.SetTimeToUpdateNomenclaturesUseCase
import nomenclature.UpdateNomenclaturesUseCase

class HomeProViewModel(
    homeUseCase: HomeUseCase,
    getNomenclaturesUseCase: GetNomenclaturesUseCase,
    val shareUseCase: ShareUseCase,
    updateNomenclaturesUseCase: UpdateNomenclaturesUseCase,
    checkTimeToUpdateNomenclatures: CheckTimeToUpdateNomenclaturesUseCase,
    setTimeToUpdateNomenclatures: SetTimeToUpdateNomenclaturesUseCase,
    updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    application: Application
) : HomeViewModel(
    homeUseCase,
    getNomenclaturesUseCase,
    updateNomenclaturesUseCase,
    checkTimeToUpdateNomenclatures,
    setTimeToUpdateNomenclatures,
    updateUserUseCase,
    appUpdateManager,
    application
) {

    private val preachesMutable = MutableLiveData<List<Preach>>()
    val preaches: LiveData<List<Preach>>
        get() = preachesMutable

    private val preachMutable = MutableLiveData<Preach>()
    val preach: LiveData<Preach>
        get() = preachMutable

    private val radiosMutable = MutableLiveData<List<HomeProRadio>>()
    val radios: LiveData<List<HomeProRadio>>
        get() = radiosMutable

    private val shareState = MutableLiveData<Resource<Any>>()
    val shareStateData: LiveData<Resource<Any>> = shareState

    /**
     * Writes through value rather than postValue, so it must run on the main thread.
     */
    override fun onHomeLoaded(home: Home) {
        updateUserDonationMutable.value = home.user.isDonationAllowed
        preachMutable.value = home.preach
        preachesMutable.value = home.preaches
        bannersMutable.value =
            home.banners.map(bannerMapper)
        newsMutable.value = home.news.map(newsMapper)
        messageMutable.value = ViewState.Success(convertHomeToHomeUI(home))
        // Only radios with a playable resource are listed
        radiosMutable.value = home.radios?.filter { it.resource != null }?.map {
            HomeProRadio(it)
        }
    }

    fun share() {
        // Loading is set synchronously before the request starts, so observers see it before any
        // result.
        shareState.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val request = ShareRequest(1, null, ShareSection.DONATION.value, null, null)
            when (val result = shareUseCase(request)) {
                is Result.Success -> {
                    // postValue is required here because this code runs on the IO dispatcher, off
                    // the main thread.
                    shareState.postValue(Resource.success(result.data))
                }
                is Result.Error -> {
                    // The result's error details are discarded, and observers receive a generic
                    // error state.
                    shareState.postValue(Resource.error(Throwable("")))
                }
            }
        }
    }

}
