/*
 * Opens PreachDetailActivity with the sermon id extra, as the lists do, on the server that
 * StartedApp runs. The tests cover the video header and tabs, the text's copy, share and save as a
 * note, and audio played through MediaPlayerServiceImpl. For the audio test, the service is built
 * and its binder registered before the screen opens, so the screen binds to that instance and its
 * progress reaches the server.
 */
package br.com.velrerix.presentation.preach

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.presentation.base.components.ListStateView
import br.com.velrerix.presentation.notes.NotesActivity
import br.com.velrerix.presentation.notes.NotesEditActivity
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.service.MediaPlayerServiceImpl
import com.google.android.material.tabs.TabLayout
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testing.StartedApp
import testing.awaitOnMain

/** A sermon's detail as the lists open it (PreachDetailActivity.start), on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PreachDetailTest {

    /**
     * A fresh app and server for each test, stopped in tearDown.
     */
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    /**
     * Builds the detail with the sermon id under the same extra key the screen reads, and takes it
     * through setup.
     */
    private fun open(id: Int) = Robolectric.buildActivity(
        PreachDetailActivity::class.java,
        Intent(started.app, PreachDetailActivity::class.java).putExtra("br.com.velrerix.presentation.preach.pages.preach_detail.preach_id", id)
    ).setup()

    /**
     * Gives the view a fixed large layout so the RecyclerView binds its rows, then reads the given
     * TextView from each bound row. Unbound rows are left out, and a missing adapter gives an
     * empty list.
     */
    private fun View.texts(id: Int): List<String> {
        measure(0, 0); layout(0, 0, 2000, 4000)
        val list = this as RecyclerView
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString()
        }
    }

    @Test
    fun theHeaderCuesTheVideoAndTheTabsShowTextDownloadsAndRelatedSermons() {
        // Sermon 2 has a video, so its header holds the YouTube fragment.
        val video = open(2).get()
        val player = awaitOnMain({ video.supportFragmentManager.fragments.filterIsInstance<YouTubePlayerSupportFragmentX>().firstOrNull() })
        assertTrue(player.calls.toString(), "cueVideo a1b2c3d4e5f" in player.calls)
        assertEquals("Fé que move montanhas", video.findViewById<TextView>(R.id.preach_detail_title).text.toString())

        val detail = open(1).get()
        // Sermon 1 shows the text and downloads tabs, and the wait lasts until both are added.
        val tabs = awaitOnMain({ detail.findViewById<TabLayout>(R.id.tab_layout) }) { it.tabCount == 2 }
        assertEquals(listOf("Texto", "Downloads"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        // Moves the pager to the downloads page so its list gets created.
        detail.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        val downloads = awaitOnMain({ detail.findViewById<ListStateView>(R.id.download_list_view) }).recyclerView
        assertEquals(listOf("Estudo bíblico 01"), awaitOnMain({ downloads.texts(R.id.download_card_title) }) { it.isNotEmpty() })
        // The related list is nested inside its own container view.
        val related = detail.findViewById<View>(R.id.preach_detail_related_list).findViewById<View>(R.id.preach_list_recycler_view)
        assertEquals(listOf("Fé que move montanhas", "A oração que transforma"), awaitOnMain({ related.texts(R.id.preach_item_title) }) { it.size == 2 })
    }

    @Test
    fun theTextIsCopiedSharedAndSavedAsANoteThatTheNotesList() {
        // Sermon 7 has a text, and the wait lasts until it is filled.
        val detail = open(7).get()
        val text = awaitOnMain({ detail.findViewById<TextView>(R.id.text_view) }) { it.text.isNotEmpty() }
        val sermon = text.text.toString()
        detail.findViewById<Button>(R.id.preach_text_copy).performClick()
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(sermon, awaitOnMain({ clipboard.primaryClip?.getItemAt(0)?.text?.toString() }))

        shadowOf(detail).clickMenuItem(R.id.action_share)
        val shared = awaitOnMain({ generateSequence { shadowOf(started.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SEND } })
        // The shared text starts with the title on its own line, followed by a link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!, shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Esperança viva\nhttp"))

        detail.findViewById<Button>(R.id.preach_text_save_note).performClick()
        // Saves the note unedited, so the notes list must show the sermon text exactly.
        val edit = Robolectric.buildActivity(NotesEditActivity::class.java, started.awaitStarted(NotesEditActivity::class.java.name)).setup().get()
        edit.findViewById<Button>(R.id.notes_edit_save).performClick()
        val notes = Robolectric.buildActivity(NotesActivity::class.java).setup().get().findViewById<ListView>(R.id.notes_list)
        assertEquals(sermon, notes.adapter.getItem(0))
    }

    @Test
    fun theAudioPlaysPausesAndSeeksThroughTheServiceAndItsProgressIsPosted() {
        // Uses the server URL without its trailing slash so the path does not get a double slash.
        val stream = "${started.server.url().trimEnd('/')}/api/v1/preach/4/stream/"
        // ShadowMediaPlayer prepares this source with a 120 000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), ShadowMediaPlayer.MediaInfo(120_000, 0))
        val running = Robolectric.buildService(MediaPlayerServiceImpl::class.java).create()
        val service = running.get()
        // Any bind to this component gets this service's binder, so the screen drives the instance
        // checked below.
        shadowOf(started.app).setComponentNameAndServiceForBindService(
            ComponentName(started.app, MediaPlayerServiceImpl::class.java), service.onBind(null)
        )
        val screen = open(4)
        val detail = screen.get()
        val play = awaitOnMain({ detail.findViewById<View>(R.id.preach_detail_audio_play) }) { it.isShown }
        // The running service is bound once the app holds the token; a tap before that would be lost.
        awaitOnMain({ shadowOf(started.app).boundServiceConnections.firstOrNull() })
        play.performClick()
        // Waits until the service's player reports PLAYING.
        val player = awaitOnMain({ service.player }) { it.playerStatus == MediaPlayerStatus.PLAYING }
        assertEquals(stream, player.preparedMedia!!.resource)
        // The stream is prepared with the stored access token after an "OAuth " prefix.
        assertEquals("OAuth " + started.server.store().list("soundcloud_token").single().get("access_token").asString, player.preparedMedia!!.token)

        detail.findViewById<View>(R.id.preach_detail_audio_forward).performClick()
        // Forward moves the position to at least 10 000 ms.
        awaitOnMain({ player.progress }) { it >= 10_000 }
        detail.findViewById<View>(R.id.preach_detail_audio_pause).performClick()
        awaitOnMain({ player.playerStatus }) { it == MediaPlayerStatus.PAUSED }
        // Once paused, the play button shows again.
        assertTrue(detail.findViewById<View>(R.id.preach_detail_audio_play).isShown)

        // Stopping the screen posts the media progress for sermon 4.
        screen.pause().stop()
        val posted = awaitOnMain({ started.server.store().find("preach", 4).getAsJsonArray("media_progress").firstOrNull()?.asJsonObject })
        assertEquals("AUDIO", posted.get("media").asString)
        // 10 000 ms of 120 000 ms is about 8.3 %, so a percent above 8 shows the forward seek was
        // counted.
        assertTrue(posted.toString(), posted.get("percent").asDouble > 8)
        // Destroys the service built by hand at the start of the test.
        running.destroy()
    }
}
