/*
 * Opens InstitutionalPagesActivity with a title extra, against the server held by StartedApp. It
 * reads the list's children as TextViews, with group headings and page titles together in one flat
 * list. One test clicks a page and checks the ACTION_VIEW intent for its URL. The other stops the
 * server before opening, checks the error view and its message, then starts a new server on the
 * same port and taps the error to load again.
 */
package br.com.velrerix.presentation.institutionalpage

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.lagoinha.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import testing.StartedApp
import testing.awaitOnMain
import java.net.URI

/** The church's institutional pages as the menus open them: groups and pages from the backend, a failed load retried. */
@RunWith(RobolectricTestRunner::class)
class InstitutionalPagesTest {

    private val started = StartedApp()
    /**
     * Set only by the retry test; tearDown stops it when present.
     */
    private var restarted: StandInServer? = null

    @After
    fun tearDown() {
        started.stop()
        restarted?.stop()
    }

    private fun open() = Robolectric.buildActivity(
        InstitutionalPagesActivity::class.java,
        Intent(started.app, InstitutionalPagesActivity::class.java).putExtra("EXTRA_TITLE", "Páginas"),
    ).setup().get()

    /**
     * Polls until the list has children. Every child is cast to TextView, so a row of another type
     * would throw.
     */
    private fun rows(screen: InstitutionalPagesActivity): List<TextView> = awaitOnMain({
        screen.findViewById<ViewGroup>(R.id.institutional_pages_list).let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }
    }) { it.isNotEmpty() }

    @Test
    fun theGroupsListTheirPagesAndAPageOpensInTheBrowser() {
        val screen = open()
        val rows = rows(screen)
        assertEquals("Páginas", screen.title)
        assertEquals(listOf("Sobre nós", "Nossa história", "No que cremos", "Ministérios", "Crianças"), rows.map { it.text.toString() })

        // Headings are rows too, so index 2 is the second page of the first group.
        rows[2].performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://www.igreja.example/cremos"), opened.action to opened.data)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapLoadsAgain() {
        // The port is read before stopping so the new server can take the same one.
        val port = URI(started.server.url()).port
        started.server.stop()
        val screen = open()
        val error = screen.findViewById<View>(R.id.view_container_error)
        awaitOnMain({ error.visibility }) { it == View.VISIBLE }
        assertEquals("Não foi possível carregar as páginas. Toque para tentar de novo.", screen.findViewById<TextView>(R.id.text_message).text.toString())

        restarted = StandInServer().start(port)
        error.performClick()
        assertEquals("Sobre nós", rows(screen).first().text.toString())
        // After the reload the error view goes back to GONE.
        assertEquals(View.GONE, error.visibility)
    }
}
