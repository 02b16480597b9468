package br.com.velrerix.presentation.wellelix

import android.app.Application
import android.os.Looper
import adapter.ListMappingAdapter
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.di.repositoryModule
import br.com.velrerix.data.network.service.serviceModule
import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import br.com.velrerix.presentation.model.PagedListStateUI
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.WelleLixRepository
import stubs.StandInServer
import uimodel.PagingInfoUI
import usecase.GetTertiaryGroupBySearch
import org.robolectric.annotation.Config

/** Choosing a church: the search by text, page by page, through the view model against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseWelleLixViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer().start(0)
    private val koin = startKoin {
        properties(mapOf("backend_url" to server.url()))
        modules(serviceModule, repositoryModule)
    }.koin
    private val viewModel = ChooseWelleLixViewModel(
        GetTertiaryGroupBySearch(koin.get()),
        ListMappingAdapter(WelleLixSearchUIMapper()),
        context,
    )

    init {
        AppConfig.init(context)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun settled(): PagedListStateUI<List<WelleLixSearchUI>>? {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (viewModel.pagedState.value is PagedListStateUI.Loading && System.currentTimeMillis() < end)
        return viewModel.pagedState.value
    }

    private fun shown() = (settled() as PagedListStateUI.Success).items.map { it.name }

    @Test
    fun searchesTheChurchesOfTheAppsSubgroupPageByPage() = runBlocking {
        val subgroup = GetSubgroupByCodeUseCase(koin.get())(context.packageName)
        AppConfig.getInstance().setGroup((subgroup as Result.Success).data)
        val church = koin.get<WelleLixRepository>().retrieveWelleLixBy(2)
        AppConfig.getInstance().setChurch((church as Result.Success).data)

        viewModel.onSearchQueryChanged("igreja central")
        assertEquals(15, shown().size)
        assertEquals(PagingInfoUI(1, 15, 18), (viewModel.pagedState.value as PagedListStateUI.Success).pagingInfo)
        viewModel.loadNextPage()
        assertEquals(18, shown().size)
        val asked = server.store().received().last()
        assertEquals(mapOf("search" to "igreja central", "subgroup" to "1", "offset" to "15"), asked.query())
        assertEquals("2", asked.header("WelleLix"))

        viewModel.onSearchQueryChanged("belo")
        assertEquals(listOf("Igreja Central Belo Horizonte"), shown())
        viewModel.onSearchQueryChanged("zzz")
        assertEquals("Nenhuma igreja encontrada para \"zzz\".", (settled() as PagedListStateUI.Empty).message)
    }

    @Test
    fun withoutTheAppsSubgroupTheFirstPageFails() {
        viewModel.loadFirstPage()
        val failed = settled() as PagedListStateUI.Error
        assertEquals("Não foi possível carregar as igrejas." to PagedListStateUI.PageType.FIRST, failed.message to failed.type)
    }
}
