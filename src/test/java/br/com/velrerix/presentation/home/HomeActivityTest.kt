/*
 * Drives the home screens through Robolectric against the server held by StartedApp. Every test
 * first picks a church with choose, and some also sign a user in; both write the AppConfig
 * singleton, so they must run before the home is created. Launch starts the splash so it forwards
 * to the chosen home, which is then built from the intent the splash sent. The tests then poll the
 * main looper with awaitOnMain until the expected text, view or started activity appears. Tabs are
 * switched by setting the bottom bar's selected item and idling the looper, and taps on menu or
 * grid rows are checked by reading the next started activity from the application's shadow.
 */
package br.com.velrerix.presentation.home

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.activities.SplashActivity
import br.com.velrerix.common.model.Result
import br.com.velrerix.databinding.HomeProActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.presentation.home.pro.MenuItemAdapter
import br.com.velrerix.presentation.home.starter.HomeStarterActivity
import br.com.velrerix.presentation.service.RadioPlayerService
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.gson.Gson
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import repository.WelleLixRepository
import testing.StartedApp
import testing.awaitOnMain
import testing.texts

/** The home hub as the launcher opens it: its tabs, feed, radio and menu; and the starter home. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own StartedApp
     * and server, and tearDown stops them.
     */
    private val started = StartedApp()

    /**
     * Runs after each test, failed or not, so app and server state do not carry over into the next
     * test.
     */
    @After
    fun tearDown() = started.stop()

    /**
     * Loads church number [church] through the repository held in Koin and stores it as the
     * AppConfig church. runBlocking waits for the suspend call. If the load fails, the cast to
     * Result.Success throws, so the test stops here and never launches a home with no church.
     */
    private fun choose(church: Long) {
        AppConfig.instance.church =
            (runBlocking { GlobalContext.get().get<WelleLixRepository>().retrieveWelleLixBy(church) } as Result.Success).data
    }

    /**
     * Reads record 1 of basic_user_person from the server's store, parses it with Gson into a
     * BasicUserPerson and sets it as the AppConfig user; the tests call it before launch so the
     * home sees a signed-in user.
     */
    private fun signIn() = AppConfig.instance.setUser(
        Gson().fromJson(started.server.store().find("basic_user_person", 1).toString(), BasicUserPerson::class.java)
    )

    /** The launcher, a church chosen, goes to [home]; that screen is then opened as the launcher asked. */
    private fun <T : Activity> launch(home: Class<T>): ActivityController<T> {
        // The splash is set up only so that it starts the home, and its controller is dropped.
        // awaitStarted waits until an activity named home.name is started and returns the intent
        // used, so the real screen is built with the extras and data the splash put in it.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return Robolectric.buildActivity(home, started.awaitStarted(home.name)).setup()
    }

    /**
     * Every text under the window's decor view, gathered by the shared texts helper.
     */
    private fun Activity.texts() = texts(window.decorView)

    /**
     * takeIf yields null until [text] is among the screen's texts, and that result is what
     * awaitOnMain polls on.
     */
    private fun Activity.awaitText(text: String) = awaitOnMain({ texts().takeIf { text in it } })

    /**
     * Waits until the view with [id] exists and is shown before clicking, because views filled by
     * a load can still be hidden when the screen first appears.
     */
    private fun Activity.tap(id: Int) = awaitOnMain({ findViewById<View>(id) }) { it.isShown }.performClick()

    private fun HomeActivity.select(tab: Int) {
        // The bottom bar is reached by binding HomeProActivityBinding to the parent of the
        // fragment container. Setting selectedItemId fires the bar's selection listener, as a tap
        // would.
        HomeProActivityBinding.bind(findViewById<View>(R.id.home_fragment_container).parent as View).bottomNavigation.selectedItemId = tab
        // Idling the main looper lets the fragment transaction run before the caller inspects the
        // fragments.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBarSwitchesTheFiveTabsKeptOnRecreationAndBackGoesToTheTab() {
        // Switches to tabs two to five in turn and checks each one. After recreating the activity,
        // the fifth tab is still selected, tab one shows three sermons again, and back finishes
        // the activity.
        choose(2)
        val screen = launch(HomeActivity::class.java)
        val home = screen.get()
        // The news title appearing marks the end of the feed's first load.
        home.awaitText("Culto de Páscoa")
        val tabs = listOf(
            R.id.home_navigation_option_two to "Pregações",
            R.id.home_navigation_option_three to "Eventos",
            R.id.home_navigation_option_four to "Doações",
            R.id.home_navigation_option_five to "Mais",
        )
        for ((tab, title) in tabs) {
            home.select(tab)
            // The tab's fragment is looked up by the tab id turned into a string, which is the tag
            // it is added under.
            val shown = home.supportFragmentManager.findFragmentByTag(tab.toString())!!
            assertTrue(shown.isVisible)
            assertEquals(title, (shown as br.com.velrerix.presentation.home.pro.HomeTab).getTitle())
        }
        // recreate destroys and rebuilds the activity, as after a configuration change. The looper
        // is then idled so the restored fragments attach before the checks run.
        val recreated = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The selection survives recreation: the bar still shows the fifth tab rather than the
        // first.
        assertEquals(R.id.home_navigation_option_five, recreated.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        recreated.awaitText("Bíblia")
        // The feed comes back with the sermons the view model kept.
        recreated.select(R.id.home_navigation_option_one)
        // The sermon list sits inside the feed tab, so the ?. chain reads as null while that
        // fragment is still attaching. Polling continues until its adapter holds three items.
        awaitOnMain({ recreated.findViewById<View>(R.id.home_pro_preach_list).findViewById<RecyclerView>(R.id.preach_list_recycler_view)?.adapter?.itemCount }) { it == 3 }
        // With the first tab selected, back finishes the activity instead of moving between tabs.
        // onBackPressed is deprecated on newer APIs, hence the suppression.
        @Suppress("DEPRECATION")
        recreated.onBackPressed()
        assertTrue(recreated.isFinishing)
    }

    @Test
    fun theFeedShowsTheChurchAndOpensProfileLivesSermonAndNews() {
        // With a user signed in, the feed shows the group label and two banners. Each tap is then
        // checked by the class name of the activity it starts.
        choose(2)
        signIn()
        val home = launch(HomeActivity::class.java).get()
        home.awaitText("Culto de Páscoa")
        // The newest sermon has no speakers: its card shows the title alone.
        home.awaitText("Esperança viva\n")
        assertTrue(home.findViewById<View>(R.id.home_group_tv).isShown)
        assertEquals(2, home.findViewById<RecyclerView>(R.id.home_banners).adapter!!.itemCount)
        home.tap(R.id.home_profile_image)
        // The profile image starts an activity named CustomProfileActivity. The test builds
        // ProfileActivity from that intent to check the name, email and unread count it shows.
        val profile = Robolectric.buildActivity(
            br.com.velrerix.presentation.user.profile.ProfileActivity::class.java,
            started.awaitStarted("br.com.velrerix.activities.CustomProfileActivity"),
        ).setup().get()
        assertTrue(profile.texts().containsAll(listOf("Maria Souza", "maria@igreja.example", "Notificações não lidas: 2")))
        home.tap(R.id.home_container_btn_live)
        started.awaitStarted("br.com.velrerix.presentation.live.home.LiveHomeActivity")
        home.tap(R.id.home_container_last_preach)
        started.awaitStarted("br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity")
        home.tap(R.id.home_news_button)
        started.awaitStarted("br.com.velrerix.presentation.news.list.NewsListActivity")
    }

    @Test
    fun theRadioPlaysChangesAndPausesOnThePlayerCore() {
        choose(2)
        // ShadowMediaPlayer only prepares sources it has been told about. Each stream gets a
        // 600000 ms duration and no preparation delay, so playback can start at once.
        for (stream in listOf("https://radio.igreja.example/louvor", "https://radio.igreja.example/jovem")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), ShadowMediaPlayer.MediaInfo(600_000, 0))
        }
        // The service is built but not created yet. Its binder is registered on the application
        // shadow, so a bindService from the home receives it.
        val running = Robolectric.buildService(RadioPlayerService::class.java)
        shadowOf(started.app).setComponentNameAndServiceForBindService(
            ComponentName(started.app, RadioPlayerService::class.java), running.get().onBind(null)
        )
        val home = launch(HomeActivity::class.java).get()
        home.awaitText("Rádio Louvor")
        home.tap(R.id.home_radio_play_button)
        // onCreate runs only now, after the play tap. The player is then polled until its status
        // is PLAYING.
        running.create()
        val player = awaitOnMain({ running.get().getRadioPlayer() }) { it.playerStatus == MediaPlayerStatus.PLAYING }
        home.awaitText("Pausar")
        home.tap(R.id.home_radio_next_button)
        // Next moves to radio index 1, the second of the two streams, and the player keeps
        // playing.
        awaitOnMain({ player.playerStatus }) { it == MediaPlayerStatus.PLAYING && player.selectedRadioPos == 1 }
        home.awaitText("Rádio Jovem")
        // At the last radio the next button is disabled.
        assertTrue(!home.findViewById<View>(R.id.home_radio_next_button).isEnabled)
        home.tap(R.id.home_radio_pause_button)
        awaitOnMain({ player.playerStatus }) { it == MediaPlayerStatus.PAUSED }
        home.awaitText("Tocar")
        running.destroy()
    }

    @Test
    fun theMenuOpensEachScreenSharesTheAppAndFlagsTheLive() {
        choose(2)
        val home = launch(HomeActivity::class.java).get()
        home.select(R.id.home_navigation_option_five)
        // Waits until the menu list has laid out at least one row, so its adapter is attached.
        val rows = awaitOnMain({ home.findViewById<RecyclerView>(R.id.home_more_rcv_items) }) { it.childCount > 0 }
        val adapter = rows.adapter as MenuItemAdapter
        // Each row as the list binds it, whether or not the screen shows it now.
        fun row(position: Int) = adapter.createViewHolder(rows, 0).also { adapter.bindViewHolder(it, position) }
        // The live indicator depends on hasLive, so rows are bound only after the adapter knows of
        // a live.
        awaitOnMain({ adapter.hasLive }) { it }
        // Row 5, the live screen in the list below, shows the indicator with an animation running.
        // Row 4, events, keeps it gone.
        val live = row(5).liveIndicator
        assertTrue(live.visibility == View.VISIBLE && live.animation != null)
        assertEquals(View.GONE, row(4).liveIndicator.visibility)
        val opened = mutableListOf<String>()
        // Clicks every row and records what it started: the class name, or the action when there
        // is no component, or "-" when nothing started.
        for (position in 0 until adapter.itemCount) {
            row(position).itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            opened += shadowOf(started.app).nextStartedActivity?.let { it.component?.className ?: it.action } ?: "-"
        }
        // The last row is left out here because its chooser comes after a backend call; it is read
        // separately below.
        assertEquals(
            listOf(
                "br.com.velrerix.presentation.bible.BibleActivity", "br.com.velrerix.presentation.journey.JourneyActivity",
                "br.com.velrerix.presentation.reading.ReadingPlanListActivity", "br.com.velrerix.presentation.donation.options.DonationsActivity",
                "br.com.velrerix.presentation.event.pages.home.EventHomeActivity", "br.com.velrerix.presentation.live.home.LiveHomeActivity",
                Intent.ACTION_CHOOSER, Intent.ACTION_CHOOSER,
                "br.com.velrerix.presentation.cell.management.dashboard.DashboardCellActivity",
                "br.com.velrerix.presentation.institutionalpage.InstitutionalPagesActivity",
                "br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity",
                "br.com.velrerix.presentation.contact.ContactActivity",
            ),
            opened.dropLast(1),
        )
        // The last row shares the app: the link the backend makes goes to the chooser.
        val share = awaitOnMain({ shadowOf(started.app).nextStartedActivity }) { it.action == Intent.ACTION_CHOOSER }
        // The chooser carries the share intent in EXTRA_INTENT, and the shared text must end with
        // the link from the backend. The typed getParcelableExtra is deprecated from API 33.
        @Suppress("DEPRECATION")
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text itself is the assertion message, so a failure shows what was shared.
        assertTrue(text, text.endsWith("https://compartilhar.velrerix.example/app/1"))
    }

    @Test
    fun anInactiveChurchLogsOutToTheSignInStandIn() {
        choose(2)
        val store = started.server.store()
        // Sets is_app_active to false on the user's tertiary_group and writes back only that
        // object. This happens before signIn parses the record, so the user in AppConfig carries
        // the inactive church.
        val church = store.find("basic_user_person", 1).getAsJsonObject("tertiary_group").apply { addProperty("is_app_active", false) }
        store.update("basic_user_person", 1, com.google.gson.JsonObject().apply { add("tertiary_group", church) })
        signIn()
        val home = launch(HomeActivity::class.java).get()
        // The home sends the user to LoginActivity, finishes itself and shows the inactive-church
        // toast.
        started.awaitStarted("br.com.velrerix.presentation.user.login.LoginActivity")
        assertTrue(home.isFinishing)
        assertEquals("Sua igreja está inativa no aplicativo", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLinkOpensItsScreenTheFeelingsShowAndAnUpdateIsOffered() {
        choose(2)
        // The fake reports an update with available version code 2. Loading it as a Koin single
        // replaces the AppUpdateManager the home resolves.
        val update = FakeAppUpdateManager(started.app).apply { setUpdateAvailable(2) }
        loadKoinModules(module { single<AppUpdateManager> { update } })
        // Started directly, not through the splash, with the feeling-notification extra and a
        // sermon link as data.
        val intent = Intent(started.app, HomeActivity::class.java)
            .putExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", true)
            .setData(Uri.parse("https://compartilhar.velrerix.example/preach/3"))
        val screen = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        val home = screen.get()
        awaitOnMain({ update.isConfirmationDialogVisible }) { it }
        // Steps the fake through the flexible update: the user accepts, then the download starts
        // and completes. The home then shows an alert whose negative button installs.
        update.userAcceptsUpdate()
        update.downloadStarts()
        update.downloadCompletes()
        val dialog = awaitOnMain({ ShadowDialog.getLatestDialog() as? AlertDialog }) { it.isShowing }
        val install = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("Instalar", install.text)
        install.performClick()
        awaitOnMain({ update.isInstallSplashScreenVisible }) { it }

        // The feeling extra makes the home add a DialogFragment, so the test waits until one is
        // attached.
        awaitOnMain({ home.supportFragmentManager.fragments.firstOrNull { it is androidx.fragment.app.DialogFragment } })
        // The link the home was started with opens its sermon; a donation link delivered later shares the donation.
        val sermon = started.awaitStarted("br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity")
        // The id 3 comes from the link's last path segment and reaches the sermon screen as an int
        // extra.
        assertEquals(3, sermon.getIntExtra("br.com.velrerix.presentation.preach.pages.preach_detail.preach_id", 0))
        // newIntent delivers a second intent to the running activity with the same extra but a
        // donation link. The resulting chooser shares a doacoes link.
        screen.newIntent(Intent(intent).setData(Uri.parse("https://compartilhar.velrerix.example/donation/1")))
        val share = awaitOnMain({ shadowOf(started.app).nextStartedActivity }) { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.endsWith("https://compartilhar.velrerix.example/doacoes/1"))
    }

    @Test
    fun aStarterChurchHasTheStarterHomeWhoseGridOpensEachScreen() {
        // Church 3 leads the splash to HomeStarterActivity.
        choose(3)
        val home = launch(HomeStarterActivity::class.java).get()
        home.awaitText("Conferência de jovens")
        home.awaitText("Rádio Louvor")
        val grid = home.findViewById<GridView>(R.id.menu_grid)
        // getView with a null convertView makes a fresh row for every position, so every item is
        // clicked even if the grid has not laid it out. Reading nextStartedActivity after each
        // click keeps the list in grid order.
        val opened = (0 until grid.adapter.count).map { position ->
            grid.performItemClick(grid.adapter.getView(position, null, grid), position, position.toLong())
            shadowOf(started.app).nextStartedActivity.component!!.className.substringAfterLast('.')
        }
        assertEquals(
            listOf(
                "BibleActivity", "ReadingPlanListActivity", "PreachHomeActivity", "LiveHomeActivity", "EventHomeActivity",
                "EventCalendarActivity", "SmallGroupsActivity", "DonationsActivity", "NotesActivity", "DownloadHomeActivity",
                "PrayerRequestActivity", "ContactActivity",
            ),
            opened,
        )
        // The see-more button opens the news list.
        home.tap(R.id.home_btn_see_more)
        started.awaitStarted("br.com.velrerix.presentation.news.list.NewsListActivity")
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapLoadsAgain() {
        choose(2)
        // Stopping the server before launch makes the home's first load fail.
        started.server.stop()
        val home = launch(HomeActivity::class.java).get()
        val error = awaitOnMain({ home.findViewById<View>(R.id.home_view_error) }) { it.isShown }
        // A new server on the old port, read from the stopped server's URL, so the app's
        // configured address reaches it again.
        val restarted = stubs.StandInServer().start(java.net.URI(started.server.url()).port)
        // finally stops the new server even if the wait fails, since StartedApp's tearDown does
        // not know of it.
        try {
            error.performClick()
            home.awaitText("Culto de Páscoa")
        } finally {
            restarted.stop()
        }
    }
}
