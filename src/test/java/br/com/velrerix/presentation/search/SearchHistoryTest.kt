/*
 * Starts Koin with serviceModule and repositoryModule under a plain Application and builds the
 * view models directly, with no activity. A PreachSeriesSearchViewModel saves searches, and a
 * SearchViewModel for PREACHES reads them back through LiveData. The test checks de-duplication
 * and order, then checks that the DOWNLOADS history stays apart. A separately built
 * SearchRepositoryImpl must see the same saved entries, and clearing must empty the list and turn
 * hasSearchHistory false.
 */
package br.com.velrerix.presentation.search

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.mapper.model.SearchParamsMapper
import app.mapper.model.SearchParamsToDataMapper
import app.model.search.SearchHistory
import br.com.velrerix.data.di.repositoryModule
import br.com.velrerix.data.network.service.serviceModule
import br.com.velrerix.data.repository.SearchRepositoryImpl
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import preach.GetPreachFilterListUseCase
import preach.SavePreachFilterListUseCase
import repository.SearchRepository
import searchusecase.ClearSearchHistoryUseCase
import searchusecase.GetSearchListUseCase
import searchusecase.SaveSearchUseCase
import testing.awaitOnMain
import org.robolectric.annotation.Config

/** The searches made in the sermons: kept once each, the last first, apart from the downloads' ones, and cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchHistoryTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * startKoin runs while the test instance is built, so each test gets its own global Koin.
     * tearDown must stop it, because Koin refuses a second start while one is running.
     */
    private val koin = startKoin {
        androidContext(context)
        properties(mapOf("backend_url" to "http://127.0.0.1:9/"))
        modules(serviceModule, repositoryModule)
    }.koin
    private val repository: SearchRepository = koin.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Tapping a kept search is not exercised, so the callback does nothing.
     */
    private val callback = object : SearchCallback {
        override fun onSearchRequested(history: SearchHistory) = Unit
    }

    /**
     * Each call builds a new SearchViewModel, so the DOWNLOADS list read further down is separate
     * from the PREACHES one.
     */
    private fun list(type: SearchType) =
        SearchViewModel(SearchFragmentParams(type, callback), GetSearchListUseCase(repository), ClearSearchHistoryUseCase(repository))

    @Test
    fun savesByKindAndClears() {
        val sermons = PreachSeriesSearchViewModel(
            GetPreachFilterListUseCase(koin.get()), SavePreachFilterListUseCase(koin.get()), SaveSearchUseCase(repository),
        )
        val history = list(SearchType.PREACHES)
        // An active observer is attached so that hasSearchHistory has a current value when it is
        // read at the end.
        history.hasSearchHistory.observeForever { }
        // Waits for the list to hold count entries and returns their query texts.
        fun queries(count: Int) = awaitOnMain({ history.searchList.value }) { it.size == count }.map { it.query }

        sermons.saveSearch("fé")
        queries(1)
        sermons.saveSearch("família")
        queries(2)
        // Saving "fé" again must not add a third entry; it moves "fé" to the front, giving ["fé",
        // "família"].
        sermons.saveSearch("fé")
        assertEquals(listOf("fé", "família"), awaitOnMain({ history.searchList.value }) { it.first().query == "fé" }.map { it.query })
        assertEquals(true, history.hasSearchHistory.value)
        assertEquals(emptyList<SearchHistory>(), awaitOnMain({ list(SearchType.DOWNLOADS).searchList.value }))

        // A repository built straight from the context sees the same two entries, so the history
        // is stored outside the Koin-held instance.
        val afterRestart = SearchRepositoryImpl(context, SearchParamsToDataMapper(), SearchParamsMapper())
        // observeForever makes the returned LiveData active so that its value gets filled.
        assertEquals(listOf("fé", "família"), afterRestart.getSearchHistory(SearchType.PREACHES).also { it.observeForever { } }.value?.map { it.query })

        // After clearing, the list must reach zero entries and hasSearchHistory must read false.
        history.clearSearchHistory()
        assertEquals(emptyList<String>(), queries(0))
        assertEquals(false, history.hasSearchHistory.value)
    }
}
