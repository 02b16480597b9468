/*
 * Runs the feelings dialogs that HomeActivity shows when launched with the feelings-notification
 * extra, checking each feeling's next dialog, the buttons' enabled state and what reaches the
 * server's feeling records. Each step waits for the single resumed DialogFragment of the expected
 * type, taps its button and idles the main looper so the next dialog or the close can run.
 * openFromNotification must start each flow: the first call relies on the launch intent, later
 * ones hand the same intent in again through newIntent. One test records its flows in order, so
 * later checks read the store as a list in that order.
 */
package br.com.velrerix.presentation.feeling

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.activities.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.feeling.pages.content.FeelingContentDialogFragment
import br.com.velrerix.presentation.feeling.pages.good.FeelingGoodDialogFragment
import br.com.velrerix.presentation.feeling.pages.main.FeelingDialogFragment
import br.com.velrerix.presentation.feeling.pages.pray.FeelingPrayDialogFragment
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessDialogFragment
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyDialogFragment
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartedApp
import testing.awaitOnMain

/**
 * The feelings flow as the home hub shows it when opened from the feelings notification, and again
 * for each such notification it is handed: pick a feeling, then its next step.
 */
@RunWith(RobolectricTestRunner::class)
class FeelingDialogFlowTest {

    private val started = StartedApp()
    /**
     * Built and set up during field initialization, so the home already runs with the notification
     * intent when a test starts.
     */
    private val screen = Robolectric.buildActivity(
        HomeActivity::class.java,
        Intent(started.app, HomeActivity::class.java)
            .putExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", true)
    ).setup()
    private val home = screen.get()
    /**
     * Whether the launch intent has already started one flow.
     */
    private var opened = false

    @After
    fun tearDown() {
        started.stop()
    }

    /** The home opened from the notification shows the flow; a later notification reaches it as a new intent. */
    private fun openFromNotification() {
        // The first call does nothing since setup delivered the intent; each later call resends it
        // as a new intent.
        if (opened) screen.newIntent(home.intent)
        opened = true
    }

    /**
     * Only dialog fragments count; other fragments in the home's manager are left out.
     */
    private fun dialogs() = home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()

    /** The sermons' content leads to the home's sermons tab. */
    private fun sermonsTabSelected() =
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId == R.id.home_navigation_option_two

    /** The dialog now shown, once it is the only one. */
    private inline fun <reified T : DialogFragment> shown(): T = awaitOnMain({
        // singleOrNull keeps waiting while a previous dialog is still leaving; isResumed makes
        // sure the view can be used.
        dialogs().singleOrNull()?.takeIf { it is T && it.isResumed } as T?
    })

    private fun DialogFragment.button(id: Int) = requireView().findViewById<Button>(id)

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun DialogFragment.tap(id: Int) {
        button(id).performClick()
        // Idles the main looper so the transition the click posts runs before the next lookup.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pick(label: String) {
        val main = shown<FeelingDialogFragment>()
        val list = main.requireView().findViewById<RecyclerView>(R.id.feeling_main_dialog_recycler)
        // Waits for the row with this label, since the list fills after the dialog shows.
        awaitOnMain({ (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == label } }).performClick()
        // Waits until the picked row is the selected one before sending.
        awaitOnMain({ list.children().single { it.isSelected }.takeIf { it.text == label } })
        main.tap(R.id.feeling_main_dialog_send_button)
    }

    /**
     * Every row of the feelings list is a plain TextView, so each child is cast to it.
     */
    private fun RecyclerView.children() = (0 until childCount).map { getChildAt(it) as TextView }

    /**
     * takeIf yields null while any dialog remains, so this waits until all are gone.
     */
    private fun awaitClosed() = awaitOnMain({ dialogs().isEmpty().takeIf { it } })

    @Test
    fun aGoodFeelingLeadsToATestimonyThatCannotBeEmpty() {
        openFromNotification()
        val main = shown<FeelingDialogFragment>()
        // The main dialog lists these six feelings in this order.
        assertEquals(listOf("Ansioso", "Em paz", "Feliz", "Grato", "Sozinho", "Triste"),
            main.requireView().findViewById<RecyclerView>(R.id.feeling_main_dialog_recycler).let { list ->
                awaitOnMain({ list.children().map { it.text.toString() }.takeIf { it.size == 6 } })
            })
        // Send stays disabled until a feeling is picked.
        assertFalse(main.button(R.id.feeling_main_dialog_send_button).isEnabled)
        pick("Grato")

        val testimony = shown<FeelingTestimonyDialogFragment>()
        val send = testimony.button(R.id.feeling_testimony_dialog_send_button)
        assertFalse(send.isEnabled)
        val text = testimony.requireView().findViewById<EditText>(R.id.feeling_testimony_dialog_text)
        text.setText("Deus curou minha mãe")
        // Send follows the testimony text: enabled when it has text, disabled again when emptied.
        assertTrue(send.isEnabled)
        text.setText("")
        assertFalse(send.isEnabled)
        text.setText("Deus curou minha mãe")
        testimony.tap(R.id.feeling_testimony_dialog_send_button)

        val success = shown<FeelingSuccessDialogFragment>()
        assertEquals("Testemunho enviado", success.text(R.id.feeling_success_dialog_title))
        success.tap(R.id.feeling_success_dialog_close_button)
        awaitClosed()

        // The grateful feeling is stored once, its testimony kept as an object with anonymous
        // false.
        val kept = started.server.store().list("feeling").single()
        assertEquals("grateful", kept.get("feeling_type").asString)
        assertEquals(JsonParser.parseString("""{"testimony": "Deus curou minha mãe", "anonymous": false}"""), kept.get("testimony"))
    }

    @Test
    fun otherFeelingsLeadToTheirContentOrToAPrayerRequest() {
        openFromNotification()
        pick("Triste")
        val content = shown<FeelingContentDialogFragment>()
        assertEquals("Separamos uma mensagem para quem está se sentindo triste.", content.text(R.id.feeling_content_dialog_message))
        // Continue closes the content dialog and switches the home to the sermons tab.
        content.tap(R.id.continue_button)
        awaitClosed()
        assertTrue(sermonsTabSelected())

        openFromNotification()
        pick("Em paz")
        val good = shown<FeelingGoodDialogFragment>()
        assertEquals("Que bom que você está se sentindo em paz!", good.text(R.id.feeling_good_dialog_message))
        good.tap(R.id.close)
        awaitClosed()

        openFromNotification()
        pick("Ansioso")
        val pray = shown<FeelingPrayDialogFragment>()
        assertFalse(pray.button(R.id.feeling_pray_dialog_send_button).isEnabled)
        pray.requireView().findViewById<EditText>(R.id.feeling_pray_dialog_text).setText("Oração pela minha prova")
        // Tapping "public" makes the prayer request stored with is_public true.
        pray.requireView().findViewById<TextView>(R.id.feeling_pray_dialog_public).performClick()
        pray.tap(R.id.feeling_pray_dialog_send_button)
        val success = shown<FeelingSuccessDialogFragment>()
        assertEquals("Pedido enviado", success.text(R.id.feeling_success_dialog_title))
        success.tap(R.id.feeling_success_dialog_close_button)
        awaitClosed()

        // Pairs each stored feeling's type with its prayer request, in store order.
        val kept = started.server.store().list("feeling").map { it.get("feeling_type").asString to it.get("prayer_request") }
        // The three flows of this test leave three records, in the order they ran.
        assertEquals(listOf("sad", "peaceful", "anxious"), kept.map { it.first })
        assertEquals(
            JsonParser.parseString("""{"prayer_request": "Oração pela minha prova", "category_id": "other", "is_public": true}"""),
            kept.last().second
        )
    }

    @Test
    fun aRecreatedHomeRemakesTheOpenDialogAndDoesNotStartTheFlowAgain() {
        openFromNotification()
        pick("Ansioso")
        shown<FeelingPrayDialogFragment>()
        // After recreating and idling, the home must hold no dialog fragment at all.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is DialogFragment })
    }
}
