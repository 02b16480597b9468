package br.com.velrerix.activities

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.wellelix.ChooseWelleLixActivity
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartedApp
import testing.awaitOnMain

/** The launcher: without a chosen church, the church choice; once chosen, home; then home at once. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun withoutAChurchTheChoiceComesFirstThenHomeWithTheDeepLink() {
        val splash = Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(started.app, SplashActivity::class.java).putExtra("DEEP_LINK_URI", "https://igreja.example/evento/1"),
        ).setup().get()
        val choice = started.awaitStarted(ChooseWelleLixActivity::class.java.name)
        assertEquals(1L, AppConfig.instance.group?.id)

        // The church choice lists the churches of the app's subgroup.
        val screen = Robolectric.buildActivity(ChooseWelleLixActivity::class.java, choice).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.choose_welle_lix_recycler_view)
        awaitOnMain({ rows.adapter?.itemCount }) { it >= 3 }

        shadowOf(splash).receiveResult(
            choice,
            Activity.RESULT_OK,
            Intent().putExtra("GROUP_NAME_SELECTED", "Igreja Central Belo Horizonte")
                .putExtra("GROUP_URI_SELECTED", "/api/v1/tertiary_group/2/"),
        )
        val home = started.awaitStarted(HomeActivity::class.java.name)
        assertEquals("https://igreja.example/evento/1", home.dataString)
        assertEquals(2L, AppConfig.instance.church?.id)
        assertEquals("2", AppConfig.instance.getString("PREFERENCES_TERTIARY_GROUP_ID"))
        assertEquals(1L, AppConfig.instance.group?.id)
        assertTrue(AppConfig.instance.getBoolean("PREFERENCES_USER_ALREADY_MADE_REGISTER"))
        assertTrue(splash.isFinishing)

        // Once chosen, the launcher goes home at once.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        started.awaitStarted(HomeActivity::class.java.name)
        assertTrue(again.isFinishing)
    }
}
