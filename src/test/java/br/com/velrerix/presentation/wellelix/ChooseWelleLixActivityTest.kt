/*
 * SplashActivity leads the app to ChooseWelleLixActivity, and the test builds that screen from the
 * intent the splash started. It checks that the first row shows the first church and that a search
 * with no match shows a message row. It then stops the server, expects the failure row and starts
 * a StandInServer on the same port. Retry must load the church, and the restarted server must see
 * exactly one request.
 */
package br.com.velrerix.presentation.wellelix

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.activities.SplashActivity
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
import java.time.Duration

/** The church choice's rows for a search that finds nothing and for one that fails, with its retry. */
@RunWith(RobolectricTestRunner::class)
class ChooseWelleLixActivityTest {

    private val started = StartedApp()
    private var restarted: StandInServer? = null

    @After
    fun tearDown() {
        started.stop()
        restarted?.stop()
    }

    @Test
    fun aSearchThatFindsNothingOrFailsSaysSoAndRetries() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val choice = started.awaitStarted(ChooseWelleLixActivity::class.java.name)
        val screen = Robolectric.buildActivity(ChooseWelleLixActivity::class.java, choice).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.choose_welle_lix_recycler_view)
        val search = screen.findViewById<EditText>(R.id.choose_welle_lix_edt_search)
        // Every case is read at position 0: the first church, the no-match message and the failure
        // row. The wait ends once the view with the given id is shown and has exactly the given
        // text.
        fun row(id: Int, text: String) = awaitOnMain({ list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(id) }) {
            it.isShown && it.text.toString() == text
        }
        // Advances the main looper's clock by 300 ms so that work the screen delays after a text
        // change gets to run.
        fun type(text: String) {
            search.setText(text)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        row(R.id.txt_name, "Igreja Central São Paulo")

        type("zzz")
        row(R.id.message, "Nenhuma igreja encontrada para \"zzz\".")

        // Without the backend the first page fails; once it is back, retrying loads it.
        val port = URI(started.server.url()).port
        // The port is read first so the restarted server answers at the URL the app uses.
        started.server.stop()
        type("belo")
        row(R.id.message, "Não foi possível carregar as igrejas.")
        restarted = StandInServer().start(port)
        (row(R.id.retry_button, "Tentar novamente") as Button).performClick()
        row(R.id.txt_name, "Igreja Central Belo Horizonte")
        // The restarted server must hold only the retried request: search "belo", subgroup "1",
        // offset "0".
        assertEquals(mapOf("search" to "belo", "subgroup" to "1", "offset" to "0"), restarted!!.store().received().single().query())
    }
}
