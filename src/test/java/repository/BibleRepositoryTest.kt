/*
 * Exercises BibleRepository through EventBus the way the reader does: a ChapterChangedEvent is
 * posted, and the answer, a BookSelectedEvent or a DownloadErrorEvent, is caught by the onEvent
 * methods into a queue and polled for up to ten seconds. A first download fails while books 1 to 3
 * are removed from the StandInServer store. After the store is seeded again the download succeeds,
 * the books are on the device, and a share text is built from the first chapter.
 */
package repository

import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.data.network.service.serviceModule
import br.com.velrerix.data.repository.ReportRepositoryImpl
import br.com.velrerix.presentation.bible.BibleFragmentViewModel
import de.greenrobot.event.EventBus
import events.BookSelectedEvent
import events.ChapterChangedEvent
import events.DownloadErrorEvent
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import share.ShareUseCase
import stubs.StandInServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import android.app.Application
import org.robolectric.annotation.Config

/** The Bible reader's text: downloaded from the backend stand-in when the reader asks, then read from the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BibleRepositoryTest {

    /**
     * Port 0 lets the server take any free port, and its address reaches the services through the
     * backend_url Koin property.
     */
    private val server = StandInServer().start(0)
    private val answers = LinkedBlockingQueue<Any>()

    private val koin = startKoin {
        properties(mapOf("backend_url" to server.url()))
        modules(serviceModule)
    }.koin

    init {
        Paper.init(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        stopKoin()
        server.stop()
    }

    /**
     * The EventBus of the de.greenrobot.event package finds subscriber methods by the name
     * onEvent, so these two names must stay.
     */
    fun onEvent(event: BookSelectedEvent) = answers.add(event)

    fun onEvent(event: DownloadErrorEvent) = answers.add(event)

    @Test
    fun downloadsWhenAskedThenGivesTheCurrentBook() {
        // As the reader does: it asks first whether the Bible is on the device.
        assertFalse(BibleRepository.isDownloaded())
        EventBus.getDefault().register(this)
        (1L..3L).forEach { server.store().remove("bible_book", it) }
        EventBus.getDefault().post(ChapterChangedEvent())
        assertTrue(answers.poll(10, TimeUnit.SECONDS) is DownloadErrorEvent)
        assertFalse(BibleRepository.isDownloaded())

        server.store().seed("home")
        EventBus.getDefault().post(ChapterChangedEvent())

        val book = (answers.poll(10, TimeUnit.SECONDS) as BookSelectedEvent).book!!
        assertTrue(BibleRepository.isDownloaded())
        assertEquals("Gênesis" to 2, book.book to book.chapters.size)
        assertEquals("João", BibleRepository.findBook("jo")?.book)

        // Verse 2 is deselected, so the share text holds verses 1 and 3 and the reference ends in
        // 1:1,3.
        val verses = book.getChapter(0)!!.verses.onEach { it.selected = it.number != 2 }
        assertEquals(
            "1 No princípio criou Deus os céus e a terra.\n3 E disse Deus: Haja luz; e houve luz.\nGênesis 1:1,3",
            BibleFragmentViewModel(ShareUseCase(ReportRepositoryImpl(koin.get()))).buildShareText(verses, book),
        )
    }
}
