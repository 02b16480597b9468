/*
 * Drives the live flow from LiveHomeActivity in Robolectric. Each test waits for the home's
 * channel and transmission lists to load from the server that StartedApp runs, taps a channel, and
 * rebuilds LiveDetailActivity from the intent that tap started. The tests then work the detail
 * screen: reactions and the share panel, the accept-Jesus form, and the donation flow. Each checks
 * both the views and what the server's store received or kept. The signed-in user is set once per
 * test instance, before any activity is built, and each instance's StartedApp is stopped after its
 * test.
 */
package br.com.velrerix.presentation.live

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusFragment
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.texts
import testing.SolvedChallenge
import testing.StartedApp
import testing.awaitOnMain
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The live from its home: the channels and transmissions, a tap opening the live, its reactions, share panel and
 * tabs (accept Jesus, donation), with Maria (the stand-in's person 1) signed in. The reCAPTCHA challenge, which only
 * Google's service runs, is solved by [SolvedChallenge].
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SolvedChallenge::class], instrumentedPackages = ["com.google.android.gms.safetynet"])
class LiveScreensTest {


    /**
     * JUnit makes a new instance for each test, so every test gets its own StartedApp and store,
     * and no state carries over from an earlier test.
     */
    private val started = StartedApp()
    /**
     * The store serves two kinds of check. received() lists the requests the app made, and
     * list/find read the rows the server kept.
     */
    private val store = started.server.store()

    /**
     * This runs after the property initializers above, so the store already exists. Putting the
     * user into the AppConfig singleton here makes every screen in these tests open as signed in.
     * Gson rebuilds BasicUserPerson from the JSON text of the store's basic_user_person record 1.
     */
    init {
        AppConfig.getInstance().setUser(Gson().fromJson(store.find("basic_user_person", 1).toString(), BasicUserPerson::class.java))
    }

    @After
    fun tearDown() = started.stop()

    /**
     * Moves the paused main looper's clock forward 50 ms and runs whatever falls due. Clicks whose
     * effects are posted, not run at once, need this before their results can be asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** The live of the home's channel at [position] (the main one, streamed, or the YouTube one), opened by a tap on it. */
    private fun openLive(position: Int = 0): ActivityController<LiveDetailActivity> {
        // setup() takes the home through create, start and resume, which starts its loads.
        val home = Robolectric.buildActivity(LiveHomeActivity::class.java).setup().get()
        val channels = home.findViewById<RecyclerView>(R.id.live_home_channels)
        // Row 1 being bound with its YouTube label proves the channel list holds at least two
        // rows, so a tap at position 0 or 1 has a target.
        awaitOnMain({ channels.findViewHolderForAdapterPosition(1)?.itemView }) { "Canal no YouTube" in texts(it) }
        val transmissions = home.findViewById<RecyclerView>(R.id.live_home_transmissions)
        // Also waits for the transmissions list, so both loads have finished before the tap and
        // neither can land on a half-built screen.
        awaitOnMain({ transmissions.findViewHolderForAdapterPosition(0)?.itemView }) { "Culto de celebração" in texts(it) }
        // The `!!` fails the test at once if no row is bound at the requested position.
        channels.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // awaitStarted returns the intent the tap started. Building the detail from it gives the
        // activity the same extras it gets on a device.
        return Robolectric.buildActivity(LiveDetailActivity::class.java, started.awaitStarted(LiveDetailActivity::class.java.name)).setup()
    }

    @Test
    fun theLivePlaysOnYouTubeCountsReactionsSendsThemAndCopiesItsLink() {
        // Position 1 is the YouTube channel, whose live is transmission 2 with the title awaited
        // below.
        val live = openLive(1)
        val screen = live.get()
        awaitOnMain({ screen.findViewById<TextView>(R.id.live_detail_home_title) }) { it.text == "Noite de louvor" }
        val player = screen.supportFragmentManager.fragments.filterIsInstance<YouTubePlayerSupportFragmentX>().single()
        // The message prints the fragment's calls, so a failed check shows what was called
        // instead.
        assertTrue(player.calls.toString(), "cueVideo velrerix01" in player.calls)
        val like = screen.findViewById<Button>(R.id.live_detail_reaction_like)
        // The server starts the count at 3. One click raises it to 4 on the screen straight away,
        // which is why the next assertion does not wait.
        awaitOnMain({ like }) { it.text == "Curtir 3" }
        like.performClick()
        assertEquals("Curtir 4", like.text)

        // The copy button of the share panel puts the live's share link on the clipboard.
        screen.findViewById<View>(R.id.share_bottom_view_copy).performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://compartilhar.velrerix.example/ao-vivo/2", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Leaving the live sends what was not sent yet.
        live.pause().stop()
        // The reaction is not posted on click. This waits for the POST to transmission 2's
        // reactions, which must carry the like.
        val sent = awaitOnMain({ store.received().lastOrNull { it.method() == "POST" && it.path() == "/api/v1/transmission/2/reactions/" } })
        assertTrue(sent.body(), sent.body().contains("\"reaction\":\"like\""))
        // The stand-in records a request before it answers it: the count is awaited.
        awaitOnMain({ store.list("reaction_count").first { it.get("transmission").asLong == 2L }.get("count").asInt }) { it == 4 }
    }

    @Test
    fun acceptingJesusRefusesAnEmptyOrMalformedFormAndSendsAFilledOne() {
        // The default position 0 is the main channel, whose transmission 1 appears in the form's
        // body at the end.
        val live = openLive()
        // With no condition, awaitOnMain waits for a non-null view and returns it.
        awaitOnMain({ live.get().findViewById<View>(R.id.live_detail_go_accept_jesus) }).performClick()
        idle()
        // The form is remade, with its transmission, when the screen is.
        val screen = live.recreate().get()
        // Waits until the restored fragment has created its view again.
        val form = awaitOnMain({ screen.supportFragmentManager.fragments.filterIsInstance<LiveDetailAcceptJesusFragment>().firstOrNull()?.view })
        idle()
        val submit = form.findViewById<View>(R.id.btn_submit)
        // First submit with every field empty.
        submit.performClick()
        idle()
        // An empty form reports the required-field error on the name.
        assertEquals("Campo obrigatório", form.findViewById<TextInputLayout>(R.id.til_name).error.toString())

        form.findViewById<EditText>(R.id.et_name).setText("Maria Souza")
        // The e-mail has no domain, and every other field is valid, so only the e-mail check can
        // stop this submit.
        form.findViewById<EditText>(R.id.et_email).setText("maria@")
        form.findViewById<CountryCodePicker>(R.id.ccp_name).setCountryForPhoneCode(55)
        form.findViewById<EditText>(R.id.et_cellphone).setText("31987654321")
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<LiveDetailAcceptJesusFragment>().single()
        // Feeds the date picker's result straight to the fragment as epoch milliseconds at UTC
        // midnight, skipping the picker dialog.
        fragment.onBirthdateSelected(LocalDate.of(1990, 5, 20).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
        idle()
        submit.performClick()
        idle()
        assertEquals("E-mail inválido", form.findViewById<TextInputLayout>(R.id.til_email).error.toString())
        // No request reached the server, so a failed check blocks sending, not only the error
        // text.
        assertTrue(store.received().none { it.path() == "/api/v1/accept_jesus/" })

        form.findViewById<EditText>(R.id.et_email).setText("maria@exemplo.com")
        submit.performClick()
        // Waits for the visible success status once the valid e-mail is in.
        awaitOnMain({ form.findViewById<TextView>(R.id.tv_status) }) { it.isShown && it.text.startsWith("Que alegria") }
        val sent = store.received().single { it.path() == "/api/v1/accept_jesus/" }.body()
        // The body must hold the name, the e-mail and transmission 1's resource path, which links
        // the form to the live it came from.
        assertTrue(sent, sent.contains("Maria Souza") && sent.contains("maria@exemplo.com") && sent.contains("/api/v1/transmission/1/"))
    }

    @Test
    fun aDonationInTheLiveIsKeptUnpaidWithItsBillet() {
        // The main channel's live, at the default position 0.
        val screen = openLive().get()
        awaitOnMain({ screen.findViewById<View>(R.id.live_detail_go_donation) }).performClick()
        val options = awaitOnMain({ screen.findViewById<RecyclerView>(R.id.donation_options_list) })
        // Looks only at the options rows already laid out. It clicks the row's button child if it
        // has one, and otherwise the row itself.
        awaitOnMain({ (0 until options.childCount).map { options.getChildAt(it) }.firstOrNull { "Dízimo" in texts(it) } }).let {
            (it.findViewById<View>(R.id.button) ?: it).performClick()
        }
        idle()
        // The chosen option's title becomes the flow's header.
        assertEquals("Dízimo", screen.findViewById<TextView>(R.id.header_content).text.toString())
        // The amount uses the decimal comma of Brazilian formatting.
        screen.findViewById<EditText>(R.id.amount_input).setText("50,00")
        screen.findViewById<View>(R.id.amount_button).performClick()
        idle()
        screen.findViewById<View>(R.id.method_billet).performClick()
        // The test never types the CPF. It waits for the screen to fill it before confirming.
        awaitOnMain({ screen.findViewById<EditText>(R.id.cpf_input).text.toString() }) { it.isNotEmpty() }
        screen.findViewById<View>(R.id.confirm_button).performClick()

        // A billet code shown on screen means the donation went through the billet path.
        awaitOnMain({ screen.findViewById<TextView>(R.id.billet_code) }) { it.isShown && it.text.isNotEmpty() }
        // single() also checks that exactly one donation was kept.
        val kept = store.list("donation").single()
        assertEquals(listOf("billet", "pending"), listOf("payment_method", "status").map { kept.get(it).asString })
    }
}
