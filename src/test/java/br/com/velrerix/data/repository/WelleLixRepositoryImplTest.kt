/*
 * Runs the church repository against the dependency graph that StandInKoin starts before each test
 * and stops after it, so each test gets a fresh graph and server. It checks that a failed search
 * becomes a bare GENERIC error, and that a church's detail and plan status are read and mapped to
 * domain types.
 */
package br.com.velrerix.data.repository

import app.wellelix.Plan
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.wellelix.PlanStatus
import br.com.velrerix.domain.model.wellelix.PlanType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import repository.WelleLixRepository
import testing.StandInKoin

/** The church search's failure, a church's detail and its plan, against the backend stand-in (the search itself: SplashActivityTest). */
class WelleLixRepositoryImplTest {

    private lateinit var standIn: StandInKoin
    private lateinit var repository: WelleLixRepository

    @Before
    fun setUp() {
        standIn = StandInKoin()
        val koin = standIn.startKoin()
        // The repository is looked up in the graph by its interface, so the test exercises
        // whichever implementation the graph binds.
        repository = koin.get()
    }

    @After
    fun tearDown() {
        standIn.stop()
    }

    private fun search(query: String, offset: Long) =
        runBlocking { repository.retrieveTertiaryGroupsBy(query, subgroupId = 1, offset = offset) }

    @Test
    fun aServerErrorBecomesAGenericError() {
        // The negative offset makes the search fail; the expected error has only its type, with no
        // message or code.
        assertEquals(Result.Error(Result.Error.Type.GENERIC), search("igreja", -1))
    }

    @Test
    fun readsAChurchAndItsPlan() = runBlocking {
        val church = (repository.retrieveWelleLixBy(15) as Result.Success).data!!
        assertEquals("Rua do Rosário, 75 - Betim, MG, Brasil", church.addressFull)
        assertEquals(PlanType.STARTER, church.planType)
        assertFalse(church.isEnabled)
        // Church 15 is a STARTER church that is not enabled, and its plan reads as STARTER with
        // status BLOCKED and a null third field.
        assertEquals(Plan(PlanType.STARTER, PlanStatus.BLOCKED, null), (repository.retrieveWelleLixPlanStatus(15) as Result.Success).data)
    }
}
