/*
 * Checks that the church-choice view model, built on real use case and mapper objects over a
 * StandInKoin, ends its first page in an error of type FIRST with a fixed message. Koin and the
 * StandInServer start as each test instance is built, and tearDown stops both.
 */
package br.com.velrerix.presentation.wellelix

import android.app.Application
import android.os.Looper
import adapter.ListMappingAdapter
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.presentation.model.PagedListStateUI
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInKoin
import usecase.GetTertiaryGroupBySearch
import org.robolectric.annotation.Config

/** Choosing a church: the search needs the app's subgroup (the screen shows its rows: ChooseWelleLixActivityTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseWelleLixViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val standIn = StandInKoin()
    private val koin = standIn.startKoin()
    private val viewModel = ChooseWelleLixViewModel(
        GetTertiaryGroupBySearch(koin.get()),
        ListMappingAdapter(WelleLixSearchUIMapper()),
        context,
    )

    /**
     * Property initializers and init blocks run in declaration order, so AppConfig is set up only
     * after the view model above is built.
     */
    init {
        AppConfig.init(context)
    }

    @After
    fun tearDown() {
        standIn.stop()
    }

    /**
     * Idles the main looper every 10 ms until the state leaves Loading or ten seconds pass, then
     * returns that state, which may still be Loading.
     */
    private fun settled(): PagedListStateUI<List<WelleLixSearchUI>>? {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (viewModel.pagedState.value is PagedListStateUI.Loading && System.currentTimeMillis() < end)
        return viewModel.pagedState.value
    }

    @Test
    fun withoutTheAppsSubgroupTheFirstPageFails() {
        viewModel.loadFirstPage()
        val failed = settled() as PagedListStateUI.Error
        assertEquals("Não foi possível carregar as igrejas." to PagedListStateUI.PageType.FIRST, failed.message to failed.type)
    }
}
