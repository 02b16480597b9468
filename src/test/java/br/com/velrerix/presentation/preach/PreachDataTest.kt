/*
 * Builds the sermon view models by hand on a Koin that StandInKoin starts anew for each test, with
 * one module added. The tests check that a series search sends the text and category and tells
 * series apart from sermons. They also check that play progress posted by one detail view model is
 * read back by a new one, and that the filter screen lists the categories with the saved one
 * selected.
 */
package br.com.velrerix.presentation.preach

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListType
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListViewModel
import br.com.velrerix.presentation.preach.pages.filter.PreachCategoryItem
import br.com.velrerix.presentation.preach.pages.filter.PreachSeriesFilterViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailViewModel
import e6.PreachItem.Destination.DetailDestination
import e6.PreachItem.Destination.SeriesDestination
import filter.Filter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import preach.GetPreachFilterListUseCase
import preach.ListPreachSeriesCategoryUseCase
import preach.ListPreachSeriesUseCase
import preach.SavePreachFilterListUseCase
import preach.ViewPreachUseCase
import preachusecase.UpdatePreachPlayUseCase
import share.ShareUseCase
import smallgroup.ListSmallGroupsUseCase
import testing.StandInKoin
import testing.awaitOnMain
import org.robolectric.annotation.Config

/** The sermons' view models through the app's repository, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreachDataTest {

    /**
     * Set in setUp before each test and stopped in tearDown.
     */
    private lateinit var standIn: StandInKoin
    private lateinit var koin: Koin
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        standIn = StandInKoin()
        // The extra module provides UpdatePreachPlayUseCase, which the detail view model gets
        // through koin.get().
        koin = standIn.startKoin(module { single { UpdatePreachPlayUseCase(get()) } })
    }

    @After
    fun tearDown() {
        standIn.stop()
    }

    @Test
    fun seriesSearchFindsByTextWithinTheCategory() {
        val viewModel = PreachSeriesListViewModel(
            PreachSeriesListParams(PreachSeriesListType.SEARCH),
            ListPreachSeriesUseCase(koin.get()),
            ListSmallGroupsUseCase(koin.get()),
            app,
        )
        // An active observer makes a derived LiveData compute its value. Without it, value can
        // stay null and the wait below would time out.
        viewModel.preachSeriesPagedList.observeForever {}
        // Searches for the text "fé" within category 1.
        viewModel.fetchPage("fé", null, listOf(Filter(FilterType.CATEGORY, PreachCategory(1, "Fé"))))

        val page = awaitOnMain({ viewModel.preachSeriesPagedList.value })
        assertEquals(listOf("Jornada da fé", "Fé que move montanhas", "O poder da fé"), page.items.map { it.name })
        // Series 1 opens as a series, and the two sermons open their details.
        assertEquals(listOf(SeriesDestination(1), DetailDestination(2), DetailDestination(1)), page.items.map { it.destination })
        // Both the search text and the category id reach the request's query.
        assertEquals("fé" to "1", standIn.server.store().received().last().query().let { it["search"] to it["categories"] })
    }

    @Test
    fun playProgressSentFromTheDetailIsWhatTheDetailReadsBack() {
        // WorkManager.initialize throws if WorkManager is already set up, so that failure is
        // ignored.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        // 30 000 ms out of 120 000 ms is 25 %, the value read back below.
        detail().updatePlayTime(120_000, 30_000, PreachPlayMedia.AUDIO)
        // Waits until the server has stored a percent above zero for sermon 5.
        awaitOnMain({ standIn.server.store().find("preach", 5).get("percent").asDouble.takeIf { it > 0 } })

        // A new view model has nothing cached, so its value must come from the server.
        val again = detail()
        again.preachDetail.observeForever {}
        val model = awaitOnMain({ again.preachDetail.value })
        assertEquals(25.0, model.getMediaProgress(PreachPlayMedia.AUDIO)?.percent)
        assertEquals(25.0, model.preach.percent)
    }

    @Test
    fun theFilterScreenListsTheStandInsCategoriesWithTheSavedOneSelected() {
        val save = SavePreachFilterListUseCase(koin.get())
        // Saves category 3 together with an audio media filter before the view model reads them
        // back.
        save.execute(listOf(Filter(FilterType.CATEGORY, PreachCategory(3, "Oração")), Filter(FilterType.AUDIO, null)))
        val viewModel = PreachSeriesFilterViewModel(
            ListPreachSeriesCategoryUseCase(koin.get()),
            GetPreachFilterListUseCase(koin.get()),
            save,
        )
        viewModel.applySelectedFilters()

        val state = awaitOnMain({ viewModel.state.value }) { it.status == Status.SUCCESS }
        // The state's data mixes item kinds, and only the category items are compared.
        val categories = (state.data as List<*>).filterIsInstance<PreachCategoryItem>()
        assertEquals(listOf("Fé", "Família", "Oração", "Esperança", "Louvor"), categories.map { it.category.name })
        // Only the saved category comes back selected.
        assertEquals(listOf("Oração"), categories.filter { it.selected.value == true }.map { it.category.name })
        // There are three media filters, and only the first is selected after the saved audio
        // filter is applied.
        assertEquals(listOf(true, false, false), viewModel.mediaFilters.map { it.selected.value })
    }

    /**
     * Each call builds a new view model for sermon 5, which the progress test relies on.
     */
    private fun detail() = PreachDetailViewModel(5, ViewPreachUseCase(koin.get()), koin.get(), ShareUseCase(koin.get()), app)
}
