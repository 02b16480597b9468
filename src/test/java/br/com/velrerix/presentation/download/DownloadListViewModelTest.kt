/*
 * Tests DownloadListViewModel and DownloadLimitViewModel built by hand on the DownloadRepository
 * from StandInKoin's Koin graph, so each request goes through the app's own repository to a local
 * server whose store records it. Each test calls a view-model method and waits on the main looper
 * with awaitOnMain until the matching LiveData holds the expected page or status. It then checks
 * those values against the query or path the server received last. setUp starts Koin before each
 * test and tearDown stops it, so no graph or server is shared between tests.
 */
package br.com.velrerix.presentation.download

import androidx.test.core.app.ApplicationProvider.getApplicationContext
import app.mapper.model.SearchParamsMapper
import app.mapper.model.SearchParamsToDataMapper
import br.com.velrerix.data.repository.SearchRepositoryImpl
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import br.com.velrerix.presentation.model.Status
import download.CountDownloadFlowUseCase
import download.ListDownloadCategoryUseCase
import download.ListDownloadUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import paging.hasNextPage
import repository.DownloadRepository
import searchusecase.SaveSearchUseCase
import testing.StandInKoin
import testing.awaitOnMain
import usecase.DownloadHomeFlowUseCase
import android.app.Application
import org.robolectric.annotation.Config

/** The download list and the subscription limit, through the app's repository, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadListViewModelTest {

    private lateinit var standIn: StandInKoin
    private lateinit var repository: DownloadRepository

    @Before
    fun setUp() {
        standIn = StandInKoin()
        // startKoin returns the graph; the repository is taken from it so the view models reach
        // the server through the app's data layer.
        repository = standIn.startKoin().get()
    }

    @After
    fun tearDown() {
        standIn.stop()
    }

    /**
     * All use cases share the one repository; only search saving uses its own SearchRepositoryImpl
     * on the application context.
     */
    private fun listViewModel(params: DownloadListParams) = DownloadListViewModel(
        params,
        ListDownloadUseCase(repository),
        ListDownloadCategoryUseCase(repository),
        CountDownloadFlowUseCase(repository),
        DownloadHomeFlowUseCase(repository),
        SaveSearchUseCase(SearchRepositoryImpl(getApplicationContext(), SearchParamsToDataMapper(), SearchParamsMapper())),
    )

    /**
     * Waits until the list LiveData holds the page at offset and isLoading is false, so the page
     * is read only after the load that produced it has ended.
     */
    private fun DownloadListViewModel.pageAt(offset: Long): CellMaterialsPage<Download> =
        awaitOnMain({ downloadListLiveData.value }) { it.meta.offset == offset && isLoading.value == false }

    @Test
    fun pagesByCategoryWithinAFolder() {
        val viewModel = listViewModel(DownloadListParams(DownloadListType.HOME_OR_FOLDER_RELATED_LIST, DownloadListFrom.RECEIVE))
        // Category 1 within the folder /estudos; the first page holds 15 items and reports a next
        // page.
        viewModel.fetchData(null, 1, "/estudos")
        val first = viewModel.pageAt(0)
        assertEquals(15, first.items.size)
        assertTrue(first.meta.hasNextPage)

        // loadMore asks from offset 15, the size of the first page, and the last page reports no
        // next page.
        viewModel.loadMore()
        val next = viewModel.pageAt(15)
        assertEquals(listOf("Estudo bíblico 16", "Estudo bíblico 17", "Devocional dos jovens", "Estudo para jovens"), next.items.map { it.title })
        assertFalse(next.meta.hasNextPage)
        // Every value is sent as a string query parameter: page size, offset, category and folder
        // path.
        assertEquals(
            mapOf("limit" to "15", "offset" to "15", "categories" to "1", "folder_path" to "/estudos"),
            standIn.server.store().received().last().query()
        )
    }

    @Test
    fun aFolderListTakesItsNextPageFromTheFolder() {
        val viewModel = listViewModel(
            DownloadListParams(DownloadListType.HOME_OR_FOLDER_RELATED_LIST, DownloadListFrom.GET, folderId = 1)
        )
        // An empty page with this meta is seeded instead of fetching, so loadMore works from it
        // alone; with a folderId it asks the summary endpoint.
        viewModel.updateDownloadList(CellMaterialsPage(CellMaterialsPageMeta(15, "next", 0, 0), listOf()))
        viewModel.loadMore()
        assertEquals(listOf(16, 17), viewModel.pageAt(15).items.map { it.id })
        assertEquals("/api/v1/download/summary/", standIn.server.store().received().last().path())
    }

    @Test
    fun aLimitedDownloadAsksForAPlanAndEachPlanKeepsToItsLimit() {
        val list = listViewModel(DownloadListParams(DownloadListType.RELATED_LIST, DownloadListFrom.RECEIVE))
        // Download 21 is counted while its plans are used up: the answer is marked subscription
        // limited, with no file and with the plan list.
        list.countDownload(21)
        val limited = awaitOnMain({ list.downloadCountResponse.value }) { it.status == Status.SUCCESS }.data!!
        assertTrue(limited.isSubscriptionLimited)
        assertNull(limited.file)
        // Each plan as limit to downloads: the first is full at 5 of 5, the second has 3 of 20
        // used.
        assertEquals(listOf(5L to 5L, 20L to 3L), limited.subscriptionsList!!.map { it.limit to it.downloads })

        val limit = DownloadLimitViewModel(CountDownloadFlowUseCase(repository))
        limit.loadDownload(limited)
        // Counting on plan 1, which is full, ends in an error whose message holds the HTTP status
        // 403.
        limit.selectPlan(1)
        limit.countDownload()
        val full = awaitOnMain({ limit.state.value }) { it.status == Status.ERROR }
        assertTrue(full.error!!.message!!.contains("403"))

        // Plan 2 has room: the count succeeds with the file's URL on the server, and the plan's
        // downloads in the store go from 3 to 4.
        limit.selectPlan(2)
        limit.countDownload()
        val allowed = awaitOnMain({ limit.state.value }) { it.status == Status.SUCCESS }.data as Download
        assertEquals(standIn.server.url() + "api/v1/download/file/devocional-jovens.pdf", allowed.file!!.uri)
        assertEquals(4L, standIn.server.store().find("subscription_plan", 2).get("downloads").asLong)
    }
}
