/*
 * Drives the feeling view models directly against the server and Koin set up by StandInKoin, with
 * no screens. Sending before any selection must fail with NoFeelingSelected; after selecting
 * GRATEFUL, sending yields the created feeling and its type. That feeling's id and type build the
 * testimony view model, whose send must PUT to the feeling's own path and leave the testimony on
 * its stored record.
 */
package br.com.velrerix.presentation.feeling

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.main.FeelingDialogViewModel
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import com.google.gson.JsonParser
import feeling.SendFeelingUseCase
import mapper.FeelingTypePresentationToFeelingTypeMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resource.Resource
import testing.StandInKoin
import testing.awaitOnMain
import android.app.Application
import org.robolectric.annotation.Config

/** A feeling picked and then told as a testimony, sent to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeelingTestimonyTest {

    /**
     * A new instance per test method, stopped after each one.
     */
    private val standIn = StandInKoin()

    @After
    fun tearDown() {
        standIn.stop()
    }

    @Test
    fun aFeelingWithATestimonyReachesTheBackend() {
        // startKoin returns the Koin instance whose get supplies SendFeelingUseCase's dependency.
        val koin = standIn.startKoin()
        val send = SendFeelingUseCase(koin.get())
        val mapper = FeelingTypePresentationToFeelingTypeMapper()
        val main = FeelingDialogViewModel(RuntimeEnvironment.getApplication(), send, mapper)

        main.sendSelectedFeeling()
        // Sending with nothing selected ends in an Error state, not a request.
        val none = awaitOnMain({ main.state.value }) as Resource.Error
        assertTrue(none.throwable is FeelingDialogViewModel.NoFeelingSelected)

        main.getSelectables().first { it.type == FeelingTypePresentation.GRATEFUL }.select()
        // Waits until the selection has reached selectedFeeling.
        awaitOnMain({ main.selectedFeeling })
        main.sendSelectedFeeling()
        // A Success state's data splits into the sent type and the created feeling.
        val (type, feeling) = awaitOnMain({ main.state.value }) { it is Resource.Success }.data!!

        val testimony = FeelingTestimonyViewModel(feeling.id!!, type, mapper, send)
        // formState must be non-null here; its testimony value is what gets sent.
        testimony.formState!!.testimony.value = "Deus restaurou minha família"
        testimony.sendFeelingWithTestimony()
        awaitOnMain({ testimony.result.value }) { it is Resource.Success }

        // The last request the server received is the testimony update for that feeling's id.
        val sent = standIn.server.store().received().last()
        assertEquals("PUT /api/v1/feeling/${feeling.id}/", "${sent.method()} ${sent.path()}")
        val kept = standIn.server.store().find("feeling", feeling.id!!.toLong())
        assertEquals("grateful", kept.get("feeling_type").asString)
        assertEquals(
            JsonParser.parseString("""{"testimony": "Deus restaurou minha família", "anonymous": false}"""),
            kept.get("testimony")
        )
    }
}
