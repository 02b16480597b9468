package repository

import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.models.Book
import de.greenrobot.event.EventBus
import events.BookSelectedEvent
import events.ChapterChangedEvent
import events.DownloadErrorEvent
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import preferences.BibleReference

/**
 * The Bible, downloaded once from the backend and kept on the device, book by book. It hears the
 * reader's [ChapterChangedEvent] on the EventBus the reader uses and answers, off the main thread,
 * with the current book ([BookSelectedEvent]) or, when the download fails, a [DownloadErrorEvent].
 */
object BibleRepository : KoinComponent {

    private val books get() = Paper.book("bible")

    /** The books' abbreviations in the Bible's order, as downloaded. */
    private val order get() = Paper.book("bible_order")

    init {
        EventBus.getDefault().register(this)
    }

    fun isDownloaded(): Boolean = books.allKeys.isNotEmpty()

    fun findBook(abbrev: String): Book? = books.read<Book>(abbrev)

    fun books(): List<Book> = order.read<List<String>>("abbrevs", emptyList())!!.mapNotNull(::findBook)

    fun onEventAsync(event: ChapterChangedEvent) {
        if (!isDownloaded() && !download()) {
            EventBus.getDefault().post(DownloadErrorEvent())
        } else {
            EventBus.getDefault().post(BookSelectedEvent(findBook(BibleReference.book)))
        }
    }

    private fun download(): Boolean = runCatching {
        val response = runBlocking { get<GeneralService>().getBible() }
        val downloaded = response.body()
        if (!response.isSuccessful || downloaded.isNullOrEmpty()) return false
        order.write("abbrevs", downloaded.map { it.abbrev })
        downloaded.forEach { books.write(it.abbrev, it) }
        true
    }.getOrDefault(false)
}
