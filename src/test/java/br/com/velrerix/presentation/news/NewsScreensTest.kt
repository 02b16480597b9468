/*
 * Walks NewsListActivity from its first page through a category chip to a row tap. It then
 * rebuilds the NewsDetailActivity2 that the tap started and recreates it. The detail must keep its
 * news across recreation, load its page in the WebView, copy that URL, share to WhatsApp, and log
 * the share with the server.
 */
package br.com.velrerix.presentation.news

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.ListStateView
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.news.list.NewsListActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartedApp
import testing.awaitOnMain

/** The news list (by category, a tap opening the detail) and the news detail (its page, share and copy). */
@RunWith(RobolectricTestRunner::class)
class NewsScreensTest {

    /**
     * A fresh app and server for the test, stopped in tearDown.
     */
    private val started = StartedApp()

    @After
    fun tearDown() {
        started.stop()
    }

    @Test
    fun theListFiltersByCategoryAndATapOpensTheDetailThatSharesAndCopies() {
        val screen = Robolectric.buildActivity(NewsListActivity::class.java).setup().get()
        val list = screen.findViewById<ListStateView>(R.id.news_list).recyclerView
        // Waits until the row at position 0 is bound with the given title and returns its title
        // view. The same check serves before and after filtering.
        fun firstTitle(text: String) = awaitOnMain({ list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_news_title) }) {
            it.text.toString() == text
        }
        firstTitle("Batismo no domingo")
        // The unfiltered first load holds 10 news.
        assertEquals(10, list.adapter!!.itemCount)

        // The ChipGroup is the first child of the filter container.
        val chips = screen.findViewById<android.view.ViewGroup>(R.id.filter_news).getChildAt(0) as ChipGroup
        // The chips arrive after the categories load, so this waits for all four before choosing
        // one.
        awaitOnMain({ chips.takeIf { it.childCount == 4 } })
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == "Jovens" }.performClick()
        // Waits until the filtered list shows its first news, then taps that row.
        firstTitle("Retiro de jovens").let { list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        // The Jovens category holds 3 news.
        assertEquals(3, list.adapter!!.itemCount)

        val open = started.awaitStarted(NewsDetailActivity2::class.java.name)
        // A recreated detail keeps its news.
        val detail = Robolectric.buildActivity(NewsDetailActivity2::class.java, open).setup().recreate().get()
        val web = detail.findViewById<WebView>(R.id.wv_news_detail)
        // Waits until the WebView has loaded the page of news 5, the one tapped.
        awaitOnMain({ shadowOf(web).lastLoadedUrl }) { it.endsWith("/noticias/5/") }
        assertEquals("Retiro de jovens", detail.title)

        detail.findViewById<TextView>(R.id.share_bottom_view_copy).performClick()
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts on the clipboard the same URL the WebView loaded.
        assertEquals(shadowOf(web).lastLoadedUrl, clipboard.primaryClip!!.getItemAt(0).text.toString())

        detail.findViewById<TextView>(R.id.share_bottom_view_whatsapp).performClick()
        // Drains Robolectric's queue of started activities until it reaches a SEND intent,
        // skipping any other intents started first.
        val sent = awaitOnMain({ generateSequence { shadowOf(started.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SEND } })
        assertEquals("com.whatsapp", sent.`package`)
        // Sharing is also logged with the server as a section, content id and name.
        assertEquals(
            """{"section":"news","content_id":5,"content_name":"Retiro de jovens"}""",
            started.server.store().received().last { it.path() == "/api/v1/share/" }.body(),
        )
    }
}
