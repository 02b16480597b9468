/*
 * Loads the trails through the view model and its use case over a Koin from StandInKoin. The first
 * trail is then put in a Bundle, written to a Parcel and read back, the way saved state carries
 * it. The test checks that its stages, their statuses and their steps come through in order.
 */
package br.com.velrerix.presentation.journey

import android.os.Bundle
import android.os.Parcel
import br.com.velrerix.domain.model.journey.JourneyStageStatus
import br.com.velrerix.domain.model.journey.JourneyTrail
import br.com.velrerix.presentation.journey.screens.home.JourneyTrailViewModel
import journey.GetJourneyTrailListUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import testing.StandInKoin
import testing.awaitOnMain
import android.app.Application
import org.robolectric.annotation.Config

/** The trails from the backend stand-in, and a trail as the detail screen receives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JourneyTrailViewModelTest {

    private val standIn = StandInKoin()

    @After
    fun tearDown() {
        standIn.stop()
    }

    @Test
    fun aTrailReachesTheDetailWithItsStagesInOrder() {
        // Koin is started inside the test, and tearDown stops it.
        val koin = standIn.startKoin()
        val viewModel = JourneyTrailViewModel(GetJourneyTrailListUseCase(koin.get()))
        // The Success value wraps an object whose own data is the trail list, hence the two levels
        // of .data.
        val trails = (awaitOnMain({ viewModel.uiState.value }) { it is Resource.Success }.data!!).data!!
        // The first trail is not completed and the second is.
        assertEquals(listOf(false, true), trails.map { it.isCompleted })

        // The list hands the tapped trail to the detail through saved state, that is, parcelled.
        val parcel = Parcel.obtain()
        // The Bundle is written at offset 0, and the position must be rewound before reading.
        // readBundle gets the trail's class loader so the Parcelable can be rebuilt.
        Bundle().apply { putParcelable("journey_detail", trails[0]) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val detail = parcel.readBundle(JourneyTrail::class.java.classLoader)!!.getParcelable<JourneyTrail>("journey_detail")!!
        // recycle returns the Parcel to its pool once the trail is read.
        parcel.recycle()

        val stages = detail.journeyStage!!
        assertEquals(listOf("Boas-vindas", "Batismo", "Servir"), stages.map { it.name })
        // The three stages keep their order: completed, enabled, locked. Only the enabled stage's
        // steps are checked: the first is done and the second is not.
        assertEquals(listOf(JourneyStageStatus.COMPLETED, JourneyStageStatus.ENABLED, JourneyStageStatus.LOCKED), stages.map { it.status })
        assertEquals(listOf(true, false), stages[1].steps!!.map { it.completed })
    }
}
