package br.com.velrerix.data.repository

import app.wellelix.Plan
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.di.repositoryModule
import br.com.velrerix.data.network.service.serviceModule
import br.com.velrerix.domain.model.wellelix.PlanStatus
import br.com.velrerix.domain.model.wellelix.PlanType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import repository.WelleLixRepository
import stubs.StandInServer

/** The church search's failure, a church's detail and its plan, against the backend stand-in (the search itself: SplashActivityTest). */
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
