package br.com.velrerix.presentation.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.domain.model.wellelix.PlanType
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.models.BasicUserPerson
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import config.AppConfig
import homemodel.Home
import homeusecase.HomeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import newsui.NewsUI
import nomenclature.CheckTimeToUpdateNomenclaturesUseCase
import nomenclature.GetNomenclaturesUseCase
import nomenclature.SetTimeToUpdateNomenclaturesUseCase
import nomenclature.UpdateNomenclaturesUseCase
import paging.CellMaterialsPage
import resource.Resource

/**
 * The home's data, for the PRO and the starter homes: it loads the home when made and on [reload],
 * and hands each loaded home to [onHomeLoaded] on the main thread. As an observer of the host's
 * lifecycle it sends the user's push id once the host is created; [cellMaterialsPage] refreshes
 * the nomenclatures (once a day) while observed, and [appUpdateResult] follows the store's update.
 */
abstract class HomeViewModel(
    private val homeUseCase: HomeUseCase,
    private val getNomenclaturesUseCase: GetNomenclaturesUseCase,
    private val updateNomenclaturesUseCase: UpdateNomenclaturesUseCase,
    private val checkTimeToUpdateNomenclaturesUseCase: CheckTimeToUpdateNomenclaturesUseCase,
    private val setTimeToUpdateNomenclaturesUseCase: SetTimeToUpdateNomenclaturesUseCase,
    private val updateUserUseCase: UpdateUserUseCase,
    private val appUpdateManager: AppUpdateManager,
    application: Application,
) : AndroidViewModel(application), DefaultLifecycleObserver {

    protected val updateUserDonationMutable = MutableLiveData<Boolean>()
    protected val bannersMutable = MutableLiveData<List<BannerUI>>()
    protected val newsMutable = MutableLiveData<List<NewsUI>>()
    protected val messageMutable = MutableLiveData<Resource<HomeState>>()
    protected val unreadCountMutable = MutableLiveData<Int>()

    protected val bannerMapper: (Home.Banner) -> BannerUI = { BannerUI(it.id, it.image, it.url) }
    protected val newsMapper: (Home.News) -> NewsUI = {
        NewsUI(it.id, it.title, it.image, it.url, it.expirationDate, it.smallGroups)
    }

    val banners: LiveData<List<BannerUI>> = bannersMutable
    val homeItems: LiveData<List<NewsUI>> = newsMutable
    val homeState: LiveData<Resource<HomeState>> = messageMutable
    val unreadCount: LiveData<Int> = unreadCountMutable

    val cellMaterialsPage: LiveData<CellMaterialsPage<Nomenclature>> = liveData {
        if (checkTimeToUpdateNomenclaturesUseCase()) {
            val result = getNomenclaturesUseCase()
            if (result is Result.Success) {
                updateNomenclaturesUseCase(result.data.items)
                setTimeToUpdateNomenclaturesUseCase()
                emit(result.data)
            }
        }
    }

    val appUpdateResult: LiveData<AppUpdateResult> =
        flow { emitAll(appUpdateManager.requestUpdateFlow()) }.catch { }.asLiveData()

    init {
        load()
    }

    /**
     * Runs on the main thread after a load succeeds; the unread count is already set.
     */
    protected abstract fun onHomeLoaded(home: Home)

    fun reload() = load()

    private fun load() {
        messageMutable.value = Resource.loading()
        // Dispatched, never run in place: a subclass' fields are set before its onHomeLoaded runs.
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = homeUseCase()) {
                is Result.Success -> {
                    unreadCountMutable.value = result.data.notifications.unreadCount
                    onHomeLoaded(result.data)
                }
                is Result.Error -> messageMutable.value = Resource.Error(result.message.orEmpty())
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch {
            updateUserUseCase().collect { result ->
                if (result is Result.Success) AppConfig.getInstance().setUser(result.data)
            }
        }
    }

    fun getCurrentUser(): BasicUserPerson? = AppConfig.getInstance().currentUser

    fun completeUpdate(result: AppUpdateResult.Downloaded) {
        viewModelScope.launch { runCatching { result.completeUpdate() } }
    }

    /**
     * The PRO part and the live button are for churches on the PRO plan: the user's church, else
     * the church chosen on this device.
     */
    protected fun convertHomeToHomeUI(home: Home): HomeState {
        val plan = getCurrentUser()?.welleLix?.planType ?: AppConfig.getInstance().church?.planType
        return HomeState(
            hasLastPreach = home.preach != null,
            hasProPreaches = home.preaches.isNotEmpty(),
            hasBanners = home.banners.isNotEmpty(),
            hasNews = home.news.isNotEmpty(),
            hasRadios = home.radios.orEmpty().any { it.resource != null },
            isProVisible = plan == PlanType.PRO,
            isLiveVisible = plan == PlanType.PRO,
        )
    }
}
