/*
 * Drives the launcher end to end under Robolectric. With no church stored, it starts the
 * church-choice screen, and the test passes that screen's result back to the launcher with
 * receiveResult, because each activity is built on its own controller. StartedApp supplies the
 * application and a server whose received requests and store the assertions read. tearDown stops
 * it after each test. The first test walks paging, debounced search, an inactive church and then
 * an active one, the stored configuration and the home deep link; the second returns a church URI
 * that cannot be resolved.
 */
package br.com.velrerix.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.wellelix.ChooseWelleLixActivity
import br.com.velrerix.presentation.wellelix.WelleLixAdapter
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StartedApp
import testing.awaitOnMain
import java.time.Duration

/** The launcher: without a chosen church, the church choice (search, pages, inactive and active churches); then home. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * JUnit creates a fresh instance for each test method, so every test gets its own StartedApp,
     * which tearDown then stops.
     */
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    /**
     * Pairs the search and offset query parameters of every church-list request in arrival order,
     * so paging and debouncing are checked as one list: the two unfiltered pages at offsets 0 and
     * 15, then a single search at offset 0.
     */
    private fun searches() = started.server.store().received()
        .filter { it.path() == "/api/v1/tertiary_group/" }.map { it.query()["search"] to it.query()["offset"] }

    @Test
    fun withoutAChurchTheChosenOneIsStoredThenHomeWithTheDeepLink() {
        // The deep-link extra is given here so the test can check that it arrives, unchanged, as
        // the home screen's data once a church is chosen.
        val splash = Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(started.app, SplashActivity::class.java).putExtra("DEEP_LINK_URI", "https://igreja.example/evento/1"),
        ).setup().get()
        // With no church stored, the launcher's first step is to start the chooser; this intent is
        // used both to build that screen and later as the request key for receiveResult.
        val choice = started.awaitStarted(ChooseWelleLixActivity::class.java.name)
        val screen = Robolectric.buildActivity(ChooseWelleLixActivity::class.java, choice).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.choose_welle_lix_recycler_view)
        // The church rows come from the first adapter inside the ConcatAdapter; the cast fails if
        // that order changes.
        val churches = (list.adapter as ConcatAdapter).adapters[0] as WelleLixAdapter
        // Waits only for the row count, which is enough for paging because earlier names stay in
        // place.
        fun loaded(count: Int) = awaitOnMain({ churches.currentList.map { it.name } }) { it.size == count }
        // A search's list replaces the one shown before: its names are awaited, not only their number.
        fun found(name: String) = awaitOnMain({ churches.currentList.map { it.name } }) { it == listOf(name) }

        // The churches of the app's subgroup, the next page as the list scrolls down.
        loaded(15)
        // Scrolling one screen height reaches the end of the first 15 rows and triggers the next
        // page at offset 15, bringing the list to 18.
        list.scrollBy(0, list.height)
        loaded(18)
        // The search waits until typing pauses for 300 ms.
        val search = screen.findViewById<EditText>(R.id.choose_welle_lix_edt_search)
        search.setText("be")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Typing again after only 200 ms restarts the 300 ms wait, so the partial text "be" never
        // reaches the server and only "betim" appears in searches().
        search.setText("betim")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        found("Igreja Central Betim")
        assertEquals(listOf("" to "0", "" to "15", "betim" to "0"), searches())

        // An inactive church is not chosen: a notice offers e-mail, later or a call.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The notice is the latest dialog shown after the tap on row 0, which is the inactive
        // church in the "betim" results.
        val notice = awaitOnMain({ ShadowDialog.getLatestDialog() as AlertDialog? })
        assertEquals("Esta igreja ainda não está ativa no aplicativo.", notice.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(
            listOf("E-mail", "Depois", "Ligar"),
            listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL).map { notice.getButton(it).text },
        )
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling lets the dismissal run on the main looper before isShowing and isFinishing are
        // read; choosing later leaves the chooser open for another pick.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!notice.isShowing && !screen.isFinishing)

        // An active one is handed to the launcher, which stores it before going home.
        search.setText("belo")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        found("Igreja Central Belo Horizonte")
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A valid choice finishes the chooser; waiting for isFinishing makes sure resultCode and
        // resultIntent are set before they are forwarded.
        awaitOnMain({ screen.isFinishing }) { it }
        // Forwarding the chooser's result is what makes the launcher look the church up, store it
        // and go home.
        shadowOf(splash).receiveResult(choice, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val home = started.awaitStarted(HomeActivity::class.java.name)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("https://igreja.example/evento/1", home.dataString)
        // The active church has id 2 and its group id 1; both values, and the registration flag,
        // come from the launcher's storing step.
        assertEquals(2L, AppConfig.instance.church?.id)
        assertEquals(1L, AppConfig.instance.group?.id)
        assertTrue(AppConfig.instance.getBoolean("PREFERENCES_USER_ALREADY_MADE_REGISTER"))
        // The settings are asked for as the chosen church's.
        assertEquals("2", started.server.store().received().last { it.path() == "/api/v1/settings/" }.header("WelleLix"))
        assertTrue(splash.isFinishing)

        // Once chosen, the launcher goes home at once.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        started.awaitStarted(HomeActivity::class.java.name)
        assertTrue(again.isFinishing)
    }

    @Test
    fun aChurchThatCannotBeLookedUpIsChosenAgainAndNothingIsStored() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val choice = started.awaitStarted(ChooseWelleLixActivity::class.java.name)
        // The chooser is skipped: a RESULT_OK carrying a church URI with id 999 makes the
        // launcher's lookup fail.
        shadowOf(splash).receiveResult(choice, Activity.RESULT_OK, Intent().putExtra("GROUP_URI_SELECTED", "/api/v1/tertiary_group/999/"))
        // The failure reopens the chooser instead of going home, so the church stays null, the
        // group keeps id 1 and the launcher does not finish.
        started.awaitStarted(ChooseWelleLixActivity::class.java.name)
        assertNull(AppConfig.instance.church)
        assertEquals(1L, AppConfig.instance.group?.id)
        assertFalse(splash.isFinishing)
    }
}
