/*
 * Opens the download screens as activities under Robolectric on the app and server that StartedApp
 * starts, then checks what they list, the requests the server receives and the intents they start.
 * Lists are awaited through the RecyclerView inside ListStateView and compared by the text of one
 * view id per row. Started activities are read from the shadow application's queue, since
 * Robolectric records them without launching them. Download tests first take download id zero and
 * then play the system download manager's part with completeLastDownload. tearDown stops the app
 * and, when a test restarted the server on the same port, that server too.
 */
package br.com.velrerix.presentation.download

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.ListStateView
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailActivity
import br.com.velrerix.presentation.download.pages.download_search.DownloadSearchActivity
import br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import testing.StartedApp
import testing.awaitOnMain
import java.io.File
import java.net.URI
import java.net.URL

/** The download screens as the app opens them, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DownloadScreensTest {

    private val started = StartedApp()
    /**
     * The server a test starts again after stopping the first, kept so tearDown can stop it; null
     * when no test restarted one.
     */
    private var restarted: StandInServer? = null

    @After
    fun tearDown() {
        started.stop()
        restarted?.stop()
    }

    /**
     * extras runs on the intent before setup, so tests pass each screen's extras through it.
     */
    private fun <A : Activity> open(type: Class<A>, extras: Intent.() -> Unit = {}): A =
        Robolectric.buildActivity(type, Intent(started.app, type).apply(extras)).setup().get()

    /**
     * Returns the RecyclerView inside the ListStateView of id; null from either lookup keeps
     * awaitOnMain waiting.
     */
    private fun Activity.list(id: Int): RecyclerView = awaitOnMain({ findViewById<ListStateView>(id)?.recyclerView })

    /**
     * Collects view id's text from each attached row, skipping rows without that view; only rows
     * laid out at this moment count.
     */
    private fun RecyclerView.texts(id: Int) = children.mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }.toList()

    /**
     * Waits until the row texts equal texts in order and returns the list itself, so calls can
     * chain.
     */
    private fun RecyclerView.awaitTexts(id: Int, texts: List<String>) = awaitOnMain({ this }) { it.texts(id) == texts }

    /**
     * Polls the application's started-activity queue until an intent with action appears; intents
     * taken before it are removed from the queue and lost to later calls.
     */
    private fun nextStarted(action: String): Intent =
        awaitOnMain({ generateSequence { shadowOf(started.app).nextStartedActivity }.firstOrNull { it.action == action } })

    /**
     * The system numbers downloads from 1, Robolectric from 0, the id every download screen holds
     * before it asks for one: the 0 is taken first. (The system's downloads, and the device, as
     * each test's own.)
     */
    private fun takeDownloadIdZero() {
        // The request points at the server's root and is never completed, because
        // completeLastDownload looks only at ids 1 to 20.
        started.app.getSystemService(DownloadManager::class.java).enqueue(DownloadManager.Request(Uri.parse(started.server.url())))
        // FileProvider keeps, for the life of the process, the folders of the first app that asked it:
        // each test's app has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Does what the system's download manager does with the app's last request: fetches the file
     * into the place asked and says it is complete. Returns the file.
     */
    private fun completeLastDownload(screen: FragmentActivity): File {
        val manager = shadowOf(screen.getSystemService(DownloadManager::class.java))
        // The screen's request is the highest id from 1 to 20 that has one, awaited because the
        // click enqueues it asynchronously.
        val id = awaitOnMain({ (1L..20L).lastOrNull { manager.getRequest(it) != null } })
        val request = shadowOf(manager.getRequest(id))
        // The file goes where the request asked, after its folders are made, with the bytes read
        // from the request's URL on the server.
        val file = File(request.destination.path!!)
        file.parentFile!!.mkdirs()
        file.writeBytes(URL(request.uri.toString()).readBytes())
        // The screen treats the download as finished on this broadcast carrying its id; idling the
        // looper delivers it.
        screen.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
        return file
    }

    @Test
    fun theHomeShowsFoldersAndFilesAFolderOpensItsOwnPagedListAndACategoryFilters() {
        val home = open(DownloadHomeActivity::class.java)
        // Folders and files are separate lists on the home, each awaited until its titles appear
        // in this order.
        val folders = home.list(R.id.include_recycler_view).awaitTexts(R.id.folder_title, listOf("Estudos", "Louvor"))
        val files = home.list(R.id.download_list_view)
        files.awaitTexts(R.id.download_item_title, listOf("Fundo de tela da campanha", "Playlist do louvor"))
        assertEquals("Downloads", home.title)

        // A folder tap starts another DownloadHomeActivity with the folder id 1 as extra; the
        // intent is kept and built later as the folder screen.
        folders.getChildAt(0).performClick()
        val folderIntent = nextStartedComponent(DownloadHomeActivity::class.java.name)
        assertEquals(1, folderIntent.getIntExtra("DOWNLOAD_FOLDER_CONTENT_ID", 0))

        val chips = awaitOnMain({ home.findViewById<ViewGroup>(R.id.download_list_categories).getChildAt(0) as ViewGroup }) {
            it.children.any { chip -> (chip as TextView).text == "Cifras" }
        }
        assertEquals("Todos", (chips.getChildAt(0) as TextView).text)
        // Tapping a chip reloads the file list filtered by that category.
        chips.children.first { (it as TextView).text == "Cifras" }.performClick()
        files.awaitTexts(R.id.download_item_title, listOf("Cifra: Grande é o Senhor", "Playlist do louvor"))

        val folder = Robolectric.buildActivity(DownloadHomeActivity::class.java, folderIntent).setup().get()
        assertEquals("Estudos", folder.title)
        folder.list(R.id.include_recycler_view).awaitTexts(R.id.folder_title, listOf("Jovens"))
        // The folder list first holds one page of 15; scrolling far past its end makes it ask for
        // the next page, after which it holds 17.
        val studies = awaitOnMain({ folder.list(R.id.download_list_view) }) { it.adapter?.itemCount == 15 }
        studies.scrollBy(0, 100_000)
        awaitOnMain({ studies.adapter?.itemCount }) { it == 17 }
        // The request behind the second page goes to the summary endpoint with offset 15.
        val next = started.server.store().received().last { it.path() == "/api/v1/download/summary/" }
        assertEquals("/api/v1/download/summary/" to "15", next.path() to next.query()["offset"])
    }

    /**
     * Returns the intent that started the component of name, awaited through StartedApp.
     */
    private fun nextStartedComponent(name: String) = started.awaitStarted(name)

    @Test
    fun aFileFetchedFromItsDetailIsKeptOnTheDeviceAndOffersToOpen() {
        // Id 0 is taken before the screen opens, so the screen's request gets a later id.
        takeDownloadIdZero()
        val detail = open(DownloadDetailActivity::class.java) { putExtra("download_id", 18) }
        awaitOnMain({ detail.findViewById<TextView>(R.id.download_detail_title) }) { it.text == "Cifra: Grande é o Senhor" }
        // Before any download the button reads Baixar.
        val button = awaitOnMain({ detail.findViewById<Button>(R.id.download_detail_button) }) { it.isShown && it.text == "Baixar" }
        button.performClick()

        val file = completeLastDownload(detail)
        assertEquals("cifra-grande-e-o-senhor.pdf", file.name)
        // Once the file is complete, the screen starts a chooser around a view intent for that
        // file, and its button turns to Abrir.
        val open = nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW to "cifra-grande-e-o-senhor.pdf", open.action to open.data!!.lastPathSegment)
        awaitOnMain({ button }) { it.text == "Abrir" }
    }

    @Test
    fun aLimitedDownloadAsksForAPlanAndIsFetchedOnTheOneChosen() {
        takeDownloadIdZero()
        val detail = open(DownloadDetailActivity::class.java) { putExtra("download_id", 21) }
        // Download 21 is at its plan's limit, so the button opens DownloadLimitFragment instead of
        // fetching.
        awaitOnMain({ detail.findViewById<Button>(R.id.download_detail_button) }) { it.isShown }.performClick()

        val limit = awaitOnMain({
            detail.supportFragmentManager.fragments.filterIsInstance<DownloadLimitFragment>().firstOrNull()?.view
        })
        val plans = limit.findViewById<RadioGroup>(R.id.plans_group)
        assertEquals(listOf("Plano Célula", "Plano Família"), plans.children.map { (it as RadioButton).text.toString() }.toList())
        val usage = limit.findViewById<TextView>(R.id.plan_usage)
        // The usage text follows the checked plan: 5 of 5 for the first plan, and checking the
        // button with id 2 switches it to the second plan's 3 of 20.
        awaitOnMain({ usage }) { it.text == "Plano Célula: 5 de 5 downloads usados" }
        plans.check(2)
        assertEquals("Plano Família: 3 de 20 downloads usados", usage.text.toString())
        limit.findViewById<Button>(R.id.download_button).performClick()

        // Fetching on the second plan delivers the file and raises that plan's count in the store
        // from 3 to 4.
        assertEquals("devocional-jovens.pdf", completeLastDownload(detail).name)
        assertEquals("devocional-jovens.pdf", nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.data!!.lastPathSegment)
        assertEquals(4L, started.server.store().find("subscription_plan", 2).get("downloads").asLong)
    }

    @Test
    fun aSearchFindsDownloadsRetriesAFailedLoadAndIsKeptInTheHistory() {
        // The empty folder path is later sent as a folder_path parameter with an empty value.
        val search = open(DownloadSearchActivity::class.java) { putExtra("DOWNLOAD_FOLDER_PATH", "") }
        val searchView = awaitOnMain({ search.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)?.actionView as? SearchView })
        val found = search.list(R.id.download_list_view)
        // true submits the query, which enters the history; the later query set with false still
        // searches but, not submitted, is not kept.
        searchView.setQuery("Cifra", true)
        found.awaitTexts(R.id.download_item_title, listOf("Cifra: Grande é o Senhor"))

        // Without the backend the search fails; once it is back, the error row's button asks again.
        val port = URI(started.server.url()).port
        started.server.stop()
        searchView.setQuery("Jovens", false)
        // The retry button shows once the request to the stopped server fails.
        awaitOnMain({ search.findViewById<Button>(R.id.download_list_retry) }) { it.isShown }
        restarted = StandInServer().start(port)
        search.findViewById<Button>(R.id.download_list_retry).performClick()
        found.awaitTexts(R.id.download_item_title, listOf("Devocional dos jovens", "Estudo para jovens"))
        // The retried request asks for the first page of the new query: 15 items from offset 0.
        assertEquals(mapOf("limit" to "15", "offset" to "0", "search" to "Jovens", "folder_path" to ""), restarted!!.store().received().last().query())

        // The submitted search is kept, also on a recreated screen: a tap on it searches it again, "clear" empties the history.
        val again = Robolectric.buildActivity(DownloadSearchActivity::class.java).setup().recreate().get()
        // Only Cifra is in the history, the one query that was submitted.
        val history = again.list(R.id.search_list_view).awaitTexts(R.id.search_history_query, listOf("Cifra"))
        // Tapping the history row puts its query back in the search view and runs it.
        history.getChildAt(0).performClick()
        assertEquals("Cifra", (again.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView).query.toString())
        again.list(R.id.download_list_view).awaitTexts(R.id.download_item_title, listOf("Cifra: Grande é o Senhor"))
        again.findViewById<Button>(R.id.search_history_clear).performClick()
        // After clearing, the history list is empty and its header hidden.
        history.awaitTexts(R.id.search_history_query, listOf())
        assertFalse(again.findViewById<View>(R.id.search_history_header).isShown)
    }
}
