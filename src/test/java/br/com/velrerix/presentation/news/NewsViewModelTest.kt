/*
 * Runs NewsViewModel against the server and dependencies that StandInKoin starts. The test loads
 * page 0 and the categories, then calls the list's end-of-scroll logic twice in a row. It checks
 * that only one extra page request is made and that paging then stops. It ends by filtering by
 * category and checks the items and the request's query.
 */
package br.com.velrerix.presentation.news

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.presentation.base.components.CategoryItem
import br.com.velrerix.presentation.news.list.NewsViewModel
import config.AppConfig
import news.ListNewsCategoryUseCase
import news.ListNewsUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paging.page
import resource.Resource
import testing.StandInKoin
import testing.awaitOnMain
import org.robolectric.annotation.Config

/** The news list against the backend stand-in: its categories, its pages and its filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsViewModelTest {

    /**
     * Stopped in tearDown, which also ends the Koin it started.
     */
    private val standIn = StandInKoin()

    @After
    fun tearDown() {
        standIn.stop()
    }

    @Test
    fun theListPagesOncePerScrollAndFiltersByCategory() {
        val context: Application = ApplicationProvider.getApplicationContext()
        // AppConfig is initialised before Koin starts and before the view model is built.
        AppConfig.init(context)
        val koin = standIn.startKoin()
        val viewModel = NewsViewModel(ListNewsUseCase(koin.get()), ListNewsCategoryUseCase(koin.get()), context)
        // Waits until the state holds the requested page number, then returns that page's items.
        val pageAt = { page: Long -> awaitOnMain({ viewModel.newsState.value?.data }) { it.meta.page == page }.items }
        assertEquals(10, pageAt(0).size)
        assertEquals(listOf("Igreja", "Missões", "Jovens"), awaitOnMain({ viewModel.categories.value?.data }).map { it.title })

        // What the list's scroll listener does at the end of the list, called twice before the page arrives.
        repeat(2) {
            // The second pass finds the state Loading after the first loadMore, so only one
            // request is made.
            if (viewModel.hasMorePages() && viewModel.newsState.value != Resource.Loading<Unit>()) viewModel.loadMore()
        }
        // Page 1 holds 4 news, 14 in all, and hasMorePages turns false.
        assertEquals(4, pageAt(1).size)
        assertFalse(viewModel.hasMorePages())
        // Exactly two news requests were made, at offsets 0 and 10, so the repeated call added
        // none.
        assertEquals(listOf("0", "10"), standIn.server.store().received().filter { it.path() == "/api/v1/news/" }.map { it.query()["offset"] })

        // Resets paging so the category load starts again from the first page.
        viewModel.resetPage()
        viewModel.loadNews(CategoryItem(3, "Jovens"))
        // Waits by total count, because the page number alone would not tell the filtered result
        // from the earlier one.
        val young = awaitOnMain({ viewModel.newsState.value?.data }) { it.meta.totalCount == 3L }.items
        assertEquals(listOf("Retiro de jovens", "Acampamento de jovens", "Festival de louvor"), young.map { it.page.title })
        // The last request carried category 3.
        assertEquals("3", standIn.server.store().received().last().query()["category"])
    }
}
