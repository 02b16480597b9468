/*
 * Drives PagedScrollListenerBase by hand on a laid-out RecyclerView of forty 100-pixel rows in a
 * 1000-pixel-high box, counting the onLoadMore requests. Between calls the test changes the
 * position, the scroll direction and the reported state. The state becomes Items only at the last
 * call, so each earlier zero count comes from position, direction or state alone.
 */
package pagination

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.presentation.model.PagedListStateUI
import br.com.velrerix.presentation.model.PagedListStateUI.PageType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagedScrollListenerBaseTest {

    private val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 40
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 100 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        relayout()
    }

    /**
     * The list is never attached to a window, so it is measured and laid out by hand at 100 by
     * 1000 pixels; 1000 / 100 gives ten rows shown, positions 0 to 9.
     */
    private fun RecyclerView.relayout() {
        measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 100, 1000)
    }

    private var state: PagedListStateUI<*>? = null
    private var asked = 0
    private val listener = object : PagedScrollListenerBase(list.layoutManager as LinearLayoutManager, 15) {
        override fun currentState() = state
        override fun onLoadMore() { asked++ }
    }

    @Test
    fun asksForTheNextPageOnlyNearTheEndScrollingDownAndNotLoading() {
        listener.onScrolled(list, 0, 10)
        assertEquals("ten of forty rows shown: far from the end", 0, asked)

        // The scroll takes effect only after a new layout here, after which the last row, 39, is
        // shown.
        list.scrollToPosition(39)
        list.relayout()
        listener.onScrolled(list, 0, -10)
        assertEquals("scrolling up", 0, asked)
        state = PagedListStateUI.Loading<Any>(PageType.NEXT)
        listener.onScrolled(list, 0, 10)
        state = PagedListStateUI.Error<Any>("falhou", PageType.NEXT)
        listener.onScrolled(list, 0, 10)
        assertEquals("loading or failed", 0, asked)

        state = PagedListStateUI.Items(listOf(1))
        listener.onScrolled(list, 0, 10)
        assertEquals(1, asked)
    }
}
