/*
 * StandInKoin starts Koin wired to a server, and GetTermsOfUseUseCase and the view model's
 * AcceptTermsOfUseUseCase both resolve from it. The first test reads the two pending terms and
 * accepts both. It checks the POST that goes out, then checks that nothing is pending any more.
 * The second test sends an id the server rejects and expects ERROR with the HTTP status. It then
 * builds a repository aimed at an address with no server and expects its flow to emit nothing.
 */
package br.com.velrerix.presentation.termsofuse

import android.os.Looper
import app.termsofuse.usecase.AcceptTermsOfUseUseCase
import app.termsofuse.usecase.GetTermsOfUseUseCase
import br.com.velrerix.data.network.service.PreachCategoryItem
import br.com.velrerix.data.network.service.TermsOfUseService
import br.com.velrerix.data.repository.TermsRepositoryImpl
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInKoin
import android.app.Application
import org.robolectric.annotation.Config

/** The terms the user has not accepted, and accepting them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TermsOfUseViewModelTest {

    private val standIn = StandInKoin()
    /**
     * Koin must be started before the use cases on the next lines resolve their dependencies;
     * standIn.stop in tearDown shuts it down.
     */
    private val koin = standIn.startKoin()
    private val getTerms = GetTermsOfUseUseCase(koin.get())
    private val viewModel = TermsOfUseViewModel(AcceptTermsOfUseUseCase(koin.get()))

    @After
    fun tearDown() {
        standIn.stop()
    }

    /**
     * runBlocking collects until the flow completes, so each element of the result is one emitted
     * list of terms.
     */
    private fun pendingTerms() = runBlocking { getTerms.fetchTermsOfUse(true).toList() }

    /**
     * Checks that the state is LOADING at once, then idles the main looper every 10 ms for up to
     * 10 seconds until the status changes. If the time runs out the status is still LOADING, and
     * the caller's assertion fails on it.
     */
    private fun accept(vararg terms: TermsOfUse): Status? {
        viewModel.acceptTerms(arrayOf(*terms))
        assertEquals(Status.LOADING, viewModel.acceptState.value?.status)
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.acceptState.value?.status == Status.LOADING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.acceptState.value?.status
    }

    @Test
    fun acceptedTermsAreNoLongerListed() {
        // single() requires exactly one emission, holding both terms.
        val pending = pendingTerms().single()
        assertEquals(listOf("Termos de uso", "Política de privacidade"), pending.map { it.title })

        assertEquals(Status.SUCCESS, accept(*pending.toTypedArray()))
        val sent = standIn.server.store().received().last()
        assertEquals("POST /api/v1/terms_of_use/accept/", "${sent.method()} ${sent.path()}")
        // Form body with the key repeated once per id, 1 then 2, in the order they were passed.
        assertEquals("terms_of_use=1&terms_of_use=2", sent.body())

        // After acceptance the flow still emits once, but with an empty list.
        assertEquals(listOf(emptyList<TermsOfUse>()), pendingTerms())
    }

    @Test
    fun aRefusedAcceptanceIsAnErrorAndAnUnreachableBackendListsNothing() {
        // Id 99 is unknown to the server, which answers 400, and the error message must carry that
        // status.
        assertEquals(Status.ERROR, accept(TermsOfUse(99, "Desconhecido", "")))
        assertEquals("HTTP 400 Bad Request", viewModel.acceptState.value?.error?.message)

        // The service is built for an address where no server answers. The flow must finish
        // without emitting and without throwing.
        val offline = TermsRepositoryImpl(PreachCategoryItem("http://127.0.0.1:1/").create(TermsOfUseService::class.java))
        assertEquals(emptyList<List<TermsOfUse>>(), runBlocking { offline.observeTermsOfUse(true).toList() })
    }
}
