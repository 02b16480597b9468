package br.com.velrerix.data.repository

import app.wellelix.Plan
import app.wellelix.WelleLixSearch
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.di.repositoryModule
import br.com.velrerix.data.network.service.serviceModule
import br.com.velrerix.domain.model.wellelix.PlanStatus
import br.com.velrerix.domain.model.wellelix.PlanType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import paging.hasNextPage
import repository.WelleLixRepository
import stubs.StandInServer

/** The church search, detail and plan through the app's Koin modules, against the backend stand-in. */
class WelleLixRepositoryImplTest {

    private lateinit var server: StandInServer
    private lateinit var repository: WelleLixRepository

    @Before
    fun setUp() {
        server = StandInServer().start(0)
        val koin = startKoin {
            properties(mapOf("backend_url" to server.url()))
            modules(serviceModule, repositoryModule)
        }.koin
        repository = koin.get()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun search(query: String, offset: Long) =
        runBlocking { repository.retrieveTertiaryGroupsBy(query, subgroupId = 1, offset = offset) }

    @Test
    fun searchesChurchesPageByPage() {
        val first = (search("igreja central", 0) as Result.Success).data!!
        assertEquals(15, first.items.size)
        assertEquals(
            WelleLixSearch(1, "Igreja Central São Paulo", "Av. Paulista, 1000 - São Paulo, SP", true, "/api/v1/tertiary_group/1/"),
            first.items[0]
        )
        assertEquals(18L, first.meta.totalCount)
        assertTrue(first.meta.hasNextPage)

        val next = (search("igreja central", first.meta.offset + first.meta.limit) as Result.Success).data!!
        assertEquals(listOf(16L, 17L, 18L), next.items.map { it.id })
        assertFalse(next.meta.hasNextPage)
        assertEquals(
            mapOf("search" to "igreja central", "subgroup" to "1", "offset" to "15"),
            server.store().received().last().query()
        )
    }

    @Test
    fun aSearchThatFindsNothingGivesAnEmptyPage() {
        val page = (search("zzz", 0) as Result.Success).data!!
        assertEquals(emptyList<WelleLixSearch>(), page.items)
        assertFalse(page.meta.hasNextPage)
    }

    @Test
    fun aServerErrorBecomesAGenericError() {
        assertEquals(Result.Error(Result.Error.Type.GENERIC), search("igreja", -1))
    }

    @Test
    fun readsAChurchAndItsPlan() = runBlocking {
        val church = (repository.retrieveWelleLixBy(15) as Result.Success).data!!
        assertEquals("Rua do Rosário, 75 - Betim, MG, Brasil", church.addressFull)
        assertEquals(PlanType.STARTER, church.planType)
        assertFalse(church.isEnabled)
        assertEquals(Plan(PlanType.STARTER, PlanStatus.BLOCKED, null), (repository.retrieveWelleLixPlanStatus(15) as Result.Success).data)
    }
}
