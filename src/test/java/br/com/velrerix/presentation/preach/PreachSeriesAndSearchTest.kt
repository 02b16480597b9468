/*
 * Builds the series detail and the sermon search under Robolectric against the server that
 * StartedApp runs. The series test reads the sermon list and the toolbar title, then opens a
 * sermon. It then recreates the screen and checks that back returns RESULT_OK with the series
 * percent. The search test opens the search screen from the home menu, searches, and uses the
 * history chips. It then opens the filter screen, and on resume checks both the filtered results
 * and the query sent to the server. It clears the filters and finally recreates the search screen.
 * Controllers are kept in variables so that recreate, pause and resume can be called on the same
 * screen.
 */
package br.com.velrerix.presentation.preach

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.ListStateView
import br.com.velrerix.presentation.preach.pages.filter.PreachFilterActivity
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.preach.pages.preach_series_detail.PreachSeriesDetailActivity
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartedApp
import testing.awaitOnMain

/** A series' detail and the sermon search with its filters, as the app opens them, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PreachSeriesAndSearchTest {

    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    /**
     * The caller passes the stop condition, so a wait can end on an empty list. Each pass lays the
     * list out 2000 by 4000 before reading the titles of the holders that exist.
     */
    private fun RecyclerView.titles(done: (List<String>) -> Boolean) = awaitOnMain({
        measure(0, 0); layout(0, 0, 2000, 4000)
        (0 until (adapter?.itemCount ?: 0)).mapNotNull {
            findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.preach_item_title)?.text?.toString()
        }
    }, done)

    /**
     * Gives the first row whose item view is a TextView with exactly this text. Callers tap the
     * result with !!, while the call on history just waits for the chip to appear.
     */
    private fun RecyclerView.chip(text: String) = awaitOnMain({
        measure(0, 0); layout(0, 0, 2000, 200)
        (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView as? TextView }
            .firstOrNull { it.text.toString() == text }
    })

    @Test
    fun aSeriesShowsItsSermonsOpensThemAndGivesBackItsPercent() {
        // The extra key must match the one PreachSeriesDetailActivity reads; series 1 is asked
        // for.
        val intent = Intent(started.app, PreachSeriesDetailActivity::class.java)
            .putExtra("br.com.velrerix.presentation.preach.pages.preach_series_detail.preach_series_id", 1)
        // The controller is kept so the same screen can be recreated further down.
        val screen = Robolectric.buildActivity(PreachSeriesDetailActivity::class.java, intent).setup()
        val series = screen.get()
        val sermons = awaitOnMain({ series.findViewById<View>(R.id.preach_series_detail_preach_list_fragment).findViewById<RecyclerView>(R.id.preach_list_recycler_view) })
        assertEquals(listOf("O poder da fé", "Fé que move montanhas", "A oração que transforma"), sermons.titles { it.size == 3 })
        assertEquals("Jornada da fé", series.findViewById<Toolbar>(R.id.toolbar).title.toString())

        // Position 1 is "Fé que move montanhas", and the detail is expected to receive its id, 2.
        sermons.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(2, started.awaitStarted(PreachDetailActivity::class.java.name).getIntExtra(
            "br.com.velrerix.presentation.preach.pages.preach_detail.preach_id", 0))
        // A recreated series lists its sermons once and still gives its percent.
        val again = screen.recreate().get()
        awaitOnMain({ again.findViewById<View>(R.id.preach_series_detail_preach_list_fragment).findViewById<RecyclerView>(R.id.preach_list_recycler_view) })
            .titles { it.size == 3 }
        // Counts the list fragments in the child manager of the one top-level fragment. Exactly
        // one means recreation did not add a second list on top of the restored one.
        assertEquals(1, again.supportFragmentManager.fragments.single().childFragmentManager.fragments.count { it.id == R.id.preach_series_detail_preach_list_fragment })
        again.onBackPressed()
        // The -1.0 default tells a missing extra apart from the expected percent of 0.0.
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        assertEquals(0.0, shadowOf(again).resultIntent.getDoubleExtra(
            "br.com.velrerix.presentation.preach.pages.preach_series_detail.preach_series_percent", -1.0), 0.0)
    }

    @Test
    fun theSearchListsWhatMatchesTheTextAndTheKeptFiltersAndRemembersTheText() {
        val home = Robolectric.buildActivity(PreachHomeActivity::class.java).setup().get()
        // The menu item only asks for the search activity. The intent awaitStarted returns is used
        // to build it, so the screen gets the same extras.
        shadowOf(home).clickMenuItem(R.id.preach_series_search)
        val searching = Robolectric.buildActivity(PreachSeriesSearchActivity::class.java, started.awaitStarted(PreachSeriesSearchActivity::class.java.name)).setup()
        val search = searching.get()
        val results = search.findViewById<View>(R.id.preach_search_results).findViewById<RecyclerView>(R.id.preach_list_recycler_view)
        val button = search.findViewById<Button>(R.id.preach_search_button)
        // With the field empty the button is disabled; typing text enables it, which the next wait
        // checks.
        assertEquals(false, button.isEnabled)
        val text = search.findViewById<EditText>(R.id.preach_search_text)
        text.setText("oração")
        awaitOnMain({ button.isEnabled.takeIf { it } })
        button.performClick()
        assertEquals(listOf("Adoração verdadeira", "Escola de oração", "Vida de oração", "A oração que transforma"), results.titles { it.size == 4 })
        // The search is kept in the history shown; no match leaves only the empty message; the kept search, tapped, searches again.
        val history = search.findViewById<View>(R.id.preach_search_history).findViewById<ListStateView>(R.id.search_list_view).recyclerView
        history.chip("oração")
        // A text that matches nothing, so the results list must end up empty and the empty message
        // visible.
        text.setText("zzqxv")
        button.performClick()
        results.titles { it.isEmpty() }
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.preach_series_list_empty).visibility)
        // Tapping the kept "oração" chip writes it back into the field and runs the search again.
        history.chip("oração")!!.performClick()
        assertEquals(4, results.titles { it.size == 4 }.size)
        assertEquals("oração", text.text.toString())

        search.findViewById<Button>(R.id.preach_search_filter).performClick()
        val filters = Robolectric.buildActivity(PreachFilterActivity::class.java, started.awaitStarted(PreachFilterActivity::class.java.name)).setup().get()
        // "Áudio" is a chip in the list with id dates, and "Oração" is one in the categories list.
        filters.findViewById<RecyclerView>(R.id.dates).chip("Áudio")!!.performClick()
        filters.findViewById<ListStateView>(R.id.categories).recyclerView.chip("Oração")!!.performClick()
        filters.findViewById<Button>(R.id.close).performClick()

        // The filter screen has closed, so pausing and resuming the search screen makes it search
        // again with the filters the filter screen kept.
        searching.pause().resume()
        assertEquals(listOf("Escola de oração", "A oração que transforma"), results.titles { it.size == 2 })
        // Reads the query of the last request whose path ends in preach_series/. It must carry the
        // text, the media "audio" and the category "3".
        val asked = started.server.store().received().last { it.path().endsWith("preach_series/") }.query()
        assertEquals(listOf("oração", "audio", "3"), listOf(asked["search"], asked["media"], asked["categories"]))

        // Clearing the filters brings back all four matches for "oração".
        search.findViewById<Button>(R.id.preach_search_clear_filters).performClick()
        assertEquals(4, results.titles { it.size == 4 }.size)

        // A recreated search holds its results and history once, and a kept search tapped there fills its field.
        val remade = searching.recreate().get()
        // Exactly two child fragments, the results and the history, so recreation kept one of
        // each.
        assertEquals(2, remade.supportFragmentManager.fragments.single().childFragmentManager.fragments.size)
        // The field is emptied first, so any text found afterwards came from the chip tap.
        remade.findViewById<EditText>(R.id.preach_search_text).setText("")
        remade.findViewById<View>(R.id.preach_search_history).findViewById<ListStateView>(R.id.search_list_view).recyclerView.chip("oração")!!.performClick()
        assertEquals("oração", remade.findViewById<EditText>(R.id.preach_search_text).text.toString())
    }
}
