/*
 * Builds the home and institutional-page view models by hand, from use cases over repositories
 * taken from a Koin started by StandInKoin. Each test polls the view models' LiveData with
 * awaitOnMain until a Resource.Success appears, then checks the mapped values. The plain platform
 * Application is used, so the app's own start-up does not run. Each test sets up what it needs
 * itself, as the feed test does with AppConfig. tearDown resets AppConfig and stops StandInKoin.
 */
package br.com.velrerix.presentation.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.wellelix.WelleLix
import br.com.velrerix.domain.model.wellelix.PlanType
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.home.pro.HomeProViewModel
import br.com.velrerix.presentation.home.starter.HomeStarterViewModel
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import config.AppConfig
import homeusecase.HomeUseCase
import menu.MenuUseCase
import nomenclature.CheckTimeToUpdateNomenclaturesUseCase
import nomenclature.GetNomenclaturesUseCase
import nomenclature.ListNomenclaturesUseCase
import nomenclature.SetTimeToUpdateNomenclaturesUseCase
import nomenclature.UpdateNomenclaturesUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.NomenclatureRepository
import resource.Resource
import share.ShareUseCase
import testing.StandInKoin
import testing.awaitOnMain
import org.robolectric.annotation.Config

/** The home feed and the institutional pages, through the app's repositories, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {

    /**
     * Koin starts while the test instance is built, so the repositories exist before any test body
     * runs.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val standIn = StandInKoin()
    private val koin = standIn.startKoin(context = context)
    private val nomenclatures: NomenclatureRepository = koin.get()

    @After
    fun tearDown() {
        // AppConfig is a singleton, and resetting it keeps the church set here from reaching the
        // next test.
        AppConfig.getInstance().reset()
        standIn.stop()
    }

    @Test
    fun homePayloadFillsTheFeed() {
        // AppConfig is initialised and cleared, then a PRO church with id 1 is set before the view
        // model is built, since its load starts from construction.
        AppConfig.init(context)
        AppConfig.getInstance().reset()
        AppConfig.getInstance().church = WelleLix(1, "Igreja", null, "", "BRL", PlanType.PRO, null, null, null, true, "")
        val viewModel = HomeProViewModel(
            HomeUseCase(koin.get()), GetNomenclaturesUseCase(nomenclatures), ShareUseCase(koin.get()),
            UpdateNomenclaturesUseCase(nomenclatures), CheckTimeToUpdateNomenclaturesUseCase(nomenclatures),
            SetTimeToUpdateNomenclaturesUseCase(nomenclatures), UpdateUserUseCase(koin.get()),
            FakeAppUpdateManager(context), context,
        )
        // .data unwraps the first Success state that arrives.
        val state = awaitOnMain({ viewModel.homeState.value }) { it is Resource.Success }.data
        // All seven HomeState flags are true for this payload.
        assertEquals(HomeState(true, true, true, true, true, true, true), state)
        assertEquals(7, viewModel.preach.value?.id)
        // The sermon with id 7 is both the highlighted sermon and the first in the list, and the
        // list keeps the order 7, 1, 5.
        assertEquals(listOf(7, 1, 5), viewModel.preaches.value?.map { it.id })
        assertEquals(listOf("https://www.igreja.example/conferencia", "https://www.igreja.example/batismo"),
            viewModel.banners.value?.map { it.url })
        // The expired news is left out; the newest comes first, with the names of its small groups.
        assertEquals(listOf("Culto de Páscoa" to emptyList(), "Conferência de jovens" to listOf("Jovens")),
            viewModel.homeItems.value?.map { it.title to it.smallGroups })
        assertEquals(listOf("Rádio Louvor", "Rádio Jovem"), viewModel.radios.value?.map { it.title })
        // The unread count of 2 is the same one the profile screen shows.
        assertEquals(2, viewModel.unreadCount.value)
    }

    @Test
    fun starterHighlightsOnlyRadiosWithAStream() {
        // No church is set for this test. The view model is built with the starter's own set of
        // nomenclature use cases.
        val viewModel = HomeStarterViewModel(
            HomeUseCase(koin.get()), GetNomenclaturesUseCase(nomenclatures), UpdateNomenclaturesUseCase(nomenclatures),
            SetTimeToUpdateNomenclaturesUseCase(nomenclatures), ListNomenclaturesUseCase(nomenclatures),
            CheckTimeToUpdateNomenclaturesUseCase(nomenclatures), ShareUseCase(koin.get()), UpdateUserUseCase(koin.get()),
            FakeAppUpdateManager(context), context,
        )
        // Waits for highlights to be non-null. Each highlight's resource is a radio stream URL.
        val highlights = awaitOnMain({ viewModel.highlightsLiveData.value })
        assertEquals(listOf("https://radio.igreja.example/louvor", "https://radio.igreja.example/jovem"),
            highlights.map { it.resource })
        val state = awaitOnMain({ viewModel.homeState.value }) { it is Resource.Success }.data!!
        // The starter offers see-more and starts with the menu collapsed.
        assertEquals(true to false, state.hasSeeMore() to state.isMenuExpanded())
    }

    @Test
    fun institutionalPagesComeGrouped() {
        // Groups are checked as pairs of group title and page titles, in backend order.
        val viewModel = InstitutionalPageViewModel(MenuUseCase(koin.get()), context)
        val menu = awaitOnMain({ viewModel.getMenuLiveData().value }) { it is Resource.Success }.data!!
        assertEquals(
            listOf("Sobre nós" to listOf("Nossa história", "No que cremos"), "Ministérios" to listOf("Crianças")),
            menu.map { group -> group.title to group.pages!!.map { it.title } },
        )
    }
}
