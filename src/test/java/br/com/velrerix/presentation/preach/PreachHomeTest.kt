/*
 * Drives PreachHomeActivity under Robolectric against the StandInServer that StartedApp runs. The
 * first test checks the highlighted list, the most-popular list, the category chips and the
 * per-category sections against the server's data, then checks that tapping a row starts the right
 * detail screen with the right id. The second test stops the server before the screen loads and
 * waits for the error view. It then starts a new StandInServer on the same port and retries.
 * tearDown stops the app and any restarted server, so neither the port nor app state carries into
 * the next test.
 */
package br.com.velrerix.presentation.preach

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.CategoryChipsView
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.preach.pages.preach_series_detail.PreachSeriesDetailActivity
import com.google.android.material.chip.ChipGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StandInServer
import testing.StartedApp
import testing.awaitOnMain
import java.net.URI

/** The sermons home, as the app opens it (PreachHomeActivity), on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PreachHomeTest {

    private val started = StartedApp()
    /**
     * Only the retry test sets this, so it stays null in the other test, and the safe call in
     * tearDown skips it.
     */
    private var restarted: StandInServer? = null

    @After
    fun tearDown() {
        started.stop()
        restarted?.stop()
    }

    /**
     * Polls on the main thread until exactly count titles are read. Each pass measures the list
     * and lays it out in a 2000 by 2000 box so the view holders exist. mapNotNull drops any row
     * with no holder or no title view, so a list whose adapter is still empty yields an empty list
     * and the wait goes on.
     */
    private fun RecyclerView.titles(count: Int) = awaitOnMain({
        (0 until (adapter?.itemCount ?: 0)).mapNotNull { position ->
            measure(0, 0); layout(0, 0, 2000, 2000)
            findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.preach_item_title)?.text?.toString()
        }
    }) { it.size == count }

    @Test
    fun sectionsAndCategoriesOpenTheirSermonsAndSeries() {
        val home = Robolectric.buildActivity(PreachHomeActivity::class.java).setup().get()
        val highlighted = home.findViewById<View>(R.id.preach_home_highlighted_fragment).findViewById<RecyclerView>(R.id.preach_list)
        assertEquals(listOf("O poder da fé", "A oração que transforma", "Esperança viva"), highlighted.titles(3))
        val popular = home.findViewById<View>(R.id.preach_home_more_popular_fragment).findViewById<RecyclerView>(R.id.preach_list_recycler_view)
        assertEquals(listOf("Esperança viva", "Jornada da fé", "O poder da fé", "Escola de oração", "A oração que transforma"), popular.titles(5))

        val chips = home.findViewById<CategoryChipsView>(R.id.preach_categories_list).getChildAt(0) as ChipGroup
        val names = awaitOnMain({ (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() } }) { it.size == 6 }
        assertEquals(listOf("Todos", "Fé", "Família", "Oração", "Esperança", "Louvor"), names)
        val categories = home.findViewById<android.view.ViewGroup>(R.id.preach_categories_container)
        assertEquals(5, categories.childCount)
        chips.getChildAt(3).performClick()
        assertEquals(View.GONE, home.findViewById<View>(R.id.preach_home_sections).visibility)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE), (0 until 5).map { categories.getChildAt(it).visibility })
        chips.getChildAt(0).performClick()
        assertEquals(List(5) { View.VISIBLE }, (0 until 5).map { categories.getChildAt(it).visibility })
        chips.getChildAt(3).performClick()
        val prayer = categories.getChildAt(2).findViewById<RecyclerView>(R.id.preach_list_recycler_view)
        assertEquals(listOf("Escola de oração", "Vida de oração", "A oração que transforma"), prayer.titles(3))

        // The first row of the prayer section opens a series, so the series detail gets id 3. The
        // highlighted row at position 1 opens the sermon detail with id 5. awaitStarted returns
        // the intent the app asked to start.
        prayer.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(3, started.awaitStarted(PreachSeriesDetailActivity::class.java.name).getIntExtra(
            "br.com.velrerix.presentation.preach.pages.preach_series_detail.preach_series_id", 0))
        highlighted.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(5, started.awaitStarted(PreachDetailActivity::class.java.name).getIntExtra(
            "br.com.velrerix.presentation.preach.pages.preach_detail.preach_id", 0))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetries() {
        // The port is read before the server stops, so the restarted server answers at the URL the
        // app already uses.
        val port = URI(started.server.url()).port
        started.server.stop()
        val home = Robolectric.buildActivity(PreachHomeActivity::class.java).setup().get()
        val error = home.findViewById<View>(R.id.preach_home_error)
        // takeIf gives null until the error view turns visible, so a non-null value is handed to
        // awaitOnMain only once it shows.
        awaitOnMain({ error.visibility.takeIf { it == View.VISIBLE } })

        restarted = StandInServer().start(port)
        home.findViewById<Button>(R.id.preach_home_retry).performClick()
        // The error view is expected hidden as soon as retry is tapped, before the new load has
        // finished.
        assertEquals(View.GONE, error.visibility)
        val highlighted = home.findViewById<View>(R.id.preach_home_highlighted_fragment).findViewById<RecyclerView>(R.id.preach_list)
        assertEquals(3, highlighted.titles(3).size)
        // Once the highlighted list has its three titles, the loading view must also end up gone.
        awaitOnMain({ home.findViewById<View>(R.id.preach_home_loading).visibility.takeIf { it == View.GONE } })
    }
}
