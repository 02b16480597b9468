/*
 * Runs the nomenclature cycle through the app's use cases on one NomenclatureRepository. At first
 * an update is due; the fetched items are stored and the update time is set, after which none is
 * due. Koin is then restarted on the same StandInServer, so a new repository must read the stored
 * names, and the cell forms built from them are resolved to strings.
 */
package nomenclature

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.lagoinha.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.NomenclatureRepository
import testing.StandInKoin
import org.robolectric.annotation.Config

/** The church's names for things: fetched once a day from the backend stand-in, kept for the next start, and used in the app's texts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NomenclatureSyncTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val standIn = StandInKoin()
    private var repository = startRepository()

    /**
     * Starts Koin with the Android context over the same StandInServer on every call, so Koin has
     * to be stopped before a second call.
     */
    private fun startRepository(): NomenclatureRepository = standIn.startKoin(context = context).get()

    @After
    fun tearDown() {
        standIn.stop()
    }

    private fun text(option: NomenclatureOption) = context.getString(option.stringRes, *option.formatArgs())

    @Test
    fun fetchesKeepsAndNamesByTheChurchsWords() = runBlocking {
        val isTimeToUpdate = CheckTimeToUpdateNomenclaturesUseCase(repository)
        assertTrue(isTimeToUpdate())
        val fetched = (GetNomenclaturesUseCase(repository)() as Result.Success).data.items
        UpdateNomenclaturesUseCase(repository)(fetched)
        SetTimeToUpdateNomenclaturesUseCase(repository)()
        assertFalse(isTimeToUpdate())

        // Only Koin is stopped here, not the server, so tearDown's standIn.stop still has a
        // running Koin and server to stop.
        stopKoin()
        repository = startRepository()
        val groups = ListNomenclaturesUseCase(repository).execute()
        // The empty observer makes the LiveData active so that it loads, and idling the main
        // looper lets its value arrive before it is read.
        groups.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        val cellOption = { nomenclature: br.com.velrerix.domain.model.nomeclature.Nomenclature? ->
            NomenclatureOption(nomenclature, R.string.option_cell, R.string.option_cell_plural_male, R.string.option_cell_plural_female)
        }
        assertEquals("Minhas lições", text(groups.value!!.formOf(cellOption, CellNomenclature.MATERIAL)))
        assertEquals("Meus anfitriões", text(groups.value!!.formOf(cellOption, CellNomenclature.CELL_LEADER)))
        assertEquals("Minhas células", text(groups.value!!.formOf(cellOption, CellNomenclature.AUXILIARY)))
    }
}
