/*
 * Drives the Bible reader and the screens it opens (book filter, note editor, notes list) under
 * Robolectric, against the app from StartedApp, and checks what the server received. Each test
 * starts with no downloaded Bible and no notes because the init block destroys the Paper books.
 * Every activity built with open() is recorded, so that tearDown can destroy it before stopping
 * the app. Dialog buttons are pressed through press(), which checks the label and idles the main
 * looper. Verses are read by position once their text matches. downloaded() is the shared first
 * step: open the reader, accept the download and wait for the first verse.
 */
package br.com.velrerix.presentation.bible

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.notes.NotesActivity
import br.com.velrerix.presentation.notes.NotesEditActivity
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import repository.BibleRepository
import testing.StartedApp
import testing.awaitOnMain
import java.time.Duration

/** The Bible reader as the menus open it: download, reading, picking, selecting verses, themes and Back. */
@RunWith(RobolectricTestRunner::class)
class BibleReaderTest {

    private val started = StartedApp()
    /**
     * Controllers of every activity built through open(), kept so that each one can be destroyed
     * after the test.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    init {
        // Paper keeps its books per name for the whole run: each test starts without a Bible or notes.
        listOf("bible", "bible_order", "bible_reference", NotesActivity.BOOK).forEach { Paper.book(it).destroy() }
    }

    @After
    fun tearDown() {
        // runCatching stops one failing destroy from skipping the others or started.stop().
        screens.forEach { runCatching { it.destroy() } }
        started.stop()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /**
     * The reader is always opened with the same EXTRA_TITLE intent.
     */
    private fun openBible() = open(BibleActivity::class.java, Intent(started.app, BibleActivity::class.java).putExtra("EXTRA_TITLE", "Bíblia"))

    /**
     * Waits for a showing dialog other than the one passed in, so a dialog that follows another is
     * not taken for it: dialog(first) skips the download prompt and reaches the failure prompt.
     */
    private fun dialog(after: android.app.Dialog? = null) =
        awaitOnMain({ ShadowDialog.getLatestDialog()?.takeIf { it !== after && it.isShowing } as AlertDialog? })

    /** The dialog hands the click on through the main looper. */
    private fun AlertDialog.press(which: Int, label: String) {
        // The label check ties each button constant to its wording; in the download prompt
        // NEGATIVE is the download button and POSITIVE declines.
        getButton(which).also { assertEquals(label, it.text.toString()) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Finds the holder at a position and waits until its text matches, since rows appear only
     * after loading and binding; a row shows the verse number, two spaces, then the text.
     */
    private fun verse(activity: Activity, position: Int, text: String): TextView = awaitOnMain({
        activity.findViewById<RecyclerView>(R.id.verse_list).findViewHolderForAdapterPosition(position)?.itemView as TextView?
    }) { it.text.toString() == text }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** FABs hide and show with an animation. */
    private fun Activity.shown(id: Int): Boolean {
        // One second of looper time lets the show or hide animation finish before visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return findViewById<View>(id).visibility == View.VISIBLE
    }

    private fun downloaded(): Activity {
        val bible = openBible()
        // The first open asks whether to download, and the download button is NEGATIVE here.
        dialog().press(DialogInterface.BUTTON_NEGATIVE, "Baixar")
        verse(bible, 0, "1  No princípio criou Deus os céus e a terra.")
        return bible
    }

    @Test
    fun downloadedOnceThenReadTurnedAndPicked() {
        val bible = downloaded()
        assertTrue(BibleRepository.isDownloaded())
        // The download requests the Bible endpoint exactly once and marks the repository as
        // downloaded.
        assertEquals(1, started.server.store().received().count { it.path() == "/api/v1/bible/" })
        assertEquals("Gênesis" to "1", bible.text(R.id.book_button) to bible.text(R.id.chapter_button))
        // Chapter 1 hides the previous button; chapter 2 hides the next one, as the last chapter
        // of this book in the data.
        assertFalse(bible.shown(R.id.previous_fab))
        assertTrue(bible.shown(R.id.next_fab))

        bible.findViewById<View>(R.id.next_fab).performClick()
        verse(bible, 0, "1  Assim os céus, a terra e todo o seu exército foram acabados.")
        assertEquals("2", bible.text(R.id.chapter_button))
        assertTrue(bible.shown(R.id.previous_fab))
        assertFalse(bible.shown(R.id.next_fab))
        bible.findViewById<View>(R.id.previous_fab).performClick()
        verse(bible, 0, "1  No princípio criou Deus os céus e a terra.")

        // The book, then its chapter, on the filter screen.
        bible.findViewById<View>(R.id.book_button).performClick()
        // The book button starts the filter for a result; its intent is used both to build the
        // filter and to return the result.
        val pick = shadowOf(bible).nextStartedActivityForResult
        val filter = open(BibleFilterActivity::class.java, pick.intent)
        val list = filter.findViewById<ListView>(R.id.bible_filter_list)
        fun rows() = (0 until list.adapter.count).map { list.adapter.getItem(it) }
        assertEquals(listOf("Gênesis", "Salmos", "João"), rows())
        // Position 2 is "João" among the three books; the filter then lists that book's chapters,
        // of which there is one.
        list.performItemClick(null, 2, 2L)
        assertEquals(listOf("Capítulo 1"), rows())
        list.performItemClick(null, 0, 0L)
        assertTrue(filter.isFinishing)
        // The result comes back with no data intent, yet the reader moves to the chosen book's
        // first chapter.
        shadowOf(bible).receiveResult(pick.intent, Activity.RESULT_OK, null)
        verse(bible, 0, "1  No princípio era o Verbo, e o Verbo estava com Deus, e o Verbo era Deus.")
        assertEquals("João", bible.text(R.id.book_button))
        // A book with one chapter shows neither navigation button.
        assertFalse(bible.shown(R.id.previous_fab) || bible.shown(R.id.next_fab))

        bible.findViewById<View>(R.id.chapter_button).performClick()
        // getIntExtra falls back to 0, so reading 1 shows that the chapter button sets pageItem
        // when it opens the filter.
        assertEquals(1, shadowOf(bible).nextStartedActivityForResult.intent.getIntExtra("pageItem", 0))
    }

    @Test
    fun selectedVersesAreCopiedSharedAndNotedUntilBackClearsThem() {
        val bible = downloaded()
        // The toolbar menu's items change visibility with the verse selection, and shown() reads
        // that state.
        val menu = bible.findViewById<Toolbar>(R.id.toolbar).menu
        fun shown(id: Int) = menu.findItem(id).isVisible
        assertFalse(shown(R.id.action_copy))

        verse(bible, 0, "1  No princípio criou Deus os céus e a terra.").performClick()
        // Selecting verses 1 and 3 builds a passage that joins them with single spaces and ends
        // with the reference listing the verse numbers with a comma.
        verse(bible, 2, "3  E disse Deus: Haja luz; e houve luz.").performClick()
        assertTrue(shown(R.id.action_copy) && shown(R.id.action_share) && shown(R.id.action_save_on_notes))
        val passage = "1 No princípio criou Deus os céus e a terra.\n3 E disse Deus: Haja luz; e houve luz.\nGênesis 1:1,3"

        // Copy places the passage as the first item of the clipboard's primary clip.
        menu.performIdentifierAction(R.id.action_copy, 0)
        val clipboard = bible.getSystemService(ClipboardManager::class.java)
        assertEquals(passage, clipboard.primaryClip!!.getItemAt(0).text)

        menu.performIdentifierAction(R.id.action_share, 0)
        // The shared text is the passage plus a link line, and the share request's body names the
        // app.
        val shared = awaitOnMain({ shadowOf(bible).nextStartedActivity })
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("$passage\nhttps://compartilhar.velrerix.example/app/1", shared.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(started.server.store().received().any { it.path() == "/api/v1/share/" && it.body().contains("\"app\"") })

        // Saved as a note, which the notes list then shows.
        menu.performIdentifierAction(R.id.action_save_on_notes, 0)
        // Saving to notes starts the editor with the passage prefilled; the test builds the editor
        // from that started intent.
        val edit = open(NotesEditActivity::class.java, shadowOf(bible).nextStartedActivity)
        assertEquals(passage, edit.findViewById<EditText>(R.id.notes_edit_text).text.toString())
        edit.findViewById<Button>(R.id.notes_edit_save).performClick()
        assertTrue(edit.isFinishing)
        // A new notes screen reads the saved note back, so the note went through storage, not just
        // the editor's view.
        val notes = open(NotesActivity::class.java, Intent(started.app, NotesActivity::class.java)).findViewById<ListView>(R.id.notes_list)
        assertEquals(listOf(passage), (0 until notes.adapter.count).map { notes.adapter.getItem(it) })

        // Back first clears the selection.
        bible.onBackPressed()
        // Back with a selection neither finishes the reader nor keeps the copy action, and the
        // first verse's highlight drops to alpha 0.
        assertFalse(bible.isFinishing || shown(R.id.action_copy))
        assertEquals(0, (verse(bible, 0, "1  No princípio criou Deus os céus e a terra.").background as ColorDrawable).alpha)

        // Night, then day again.
        val page = bible.findViewById<View>(R.id.bible_container_view)
        // Night mode colours the page and the verse text from the dark resources and swaps which
        // mode item is visible.
        menu.performIdentifierAction(R.id.menu_bible_night, 0)
        assertEquals(ContextCompat.getColor(bible, R.color.bible_background_dark), (page.background as ColorDrawable).color)
        assertEquals(ContextCompat.getColor(bible, R.color.bible_on_background_dark), verse(bible, 0, "1  No princípio criou Deus os céus e a terra.").currentTextColor)
        assertTrue(shown(R.id.menu_bible_day) && !shown(R.id.menu_bible_night))
        menu.performIdentifierAction(R.id.menu_bible_day, 0)
        assertEquals(ContextCompat.getColor(bible, R.color.bible_background_light), (page.background as ColorDrawable).color)

        // With nothing selected, Back now finishes the reader.
        bible.onBackPressed()
        assertTrue(bible.isFinishing)
    }

    @Test
    fun declinedTheReaderClosesAndAFailedDownloadIsTriedAgain() {
        openBible()
        // Recreated, the reader is still the screen's own: declining closes it.
        val declined = (screens.last().recreate().get() as Activity)
        // Declining is the POSITIVE button; the dialog is kept so that later prompts can be told
        // apart from it.
        val asked = dialog().apply { press(DialogInterface.BUTTON_POSITIVE, "Agora não") }
        assertTrue(declined.isFinishing)

        (1L..3L).forEach { started.server.store().remove("bible_book", it) }
        // Book records 1 to 3 were just removed from the server's store, so this download cannot
        // complete.
        val bible = openBible()
        // dialog(asked) passes over the prompt declined earlier; the failure prompt is then
        // awaited with dialog(first).
        val first = dialog(asked).apply { press(DialogInterface.BUTTON_NEGATIVE, "Baixar") }
        val failed = dialog(first)
        // A failed download leaves the repository marked as not downloaded.
        assertFalse(BibleRepository.isDownloaded())

        // The "home" records are seeded before the retry, which then loads the first verse.
        started.server.store().seed("home")
        failed.press(DialogInterface.BUTTON_NEGATIVE, "Tentar de novo")
        verse(bible, 0, "1  No princípio criou Deus os céus e a terra.")
    }
}
