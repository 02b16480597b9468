/*
 * Builds rows from the list-state adapters directly against a bare FrameLayout, with no
 * RecyclerView, by creating and binding a view holder for a position. It covers the loading and
 * error adapters, which show at most one row and keep only the latest message and retry action,
 * the empty-state adapter, which appears only for an empty list, and PagedAdapter, which adds one
 * footer row after its content.
 */
package br.com.velrerix.presentation.base.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.databinding.LoadStateItemBinding
import br.com.velrerix.databinding.PageStateItemBinding
import emptystate.EmptyStateAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateAdaptersTest {
    private val parent = FrameLayout(ApplicationProvider.getApplicationContext())

    /**
     * Creates the holder for the position's view type, then binds it, as RecyclerView would, and
     * returns the row's view for inspection.
     */
    private fun row(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, position: Int = 0): View =
        adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView

    /**
     * Widens an adapter's holder type so that row() accepts any adapter; the unchecked cast passes
     * at runtime because generic types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.any() = this as RecyclerView.Adapter<RecyclerView.ViewHolder>

    @Test
    fun loadingAndErrorRowsShowOneRowAndTheErrorRetries() {
        val loading = LoadingStateAdapter()
        assertEquals(0, loading.itemCount)
        loading.showFirstPageLoading()
        // A second show call still leaves one row, so showing loading again replaces the row
        // instead of adding another.
        loading.showNextPageLoading()
        assertEquals(1, loading.itemCount)
        val spinner = LoadStateItemBinding.bind(row(loading.any()))
        assertEquals(View.VISIBLE, spinner.progress.visibility)
        assertEquals(View.GONE, spinner.retryButton.visibility)
        loading.hideLoading()
        assertEquals(0, loading.itemCount)

        var retried = 0
        val error = ErrorStateAdapter()
        error.showFirstPageError("falhou") { retried++ }
        // The second error replaces both the message and the callback of the first, so the retry
        // click adds 10 and never 1.
        error.showNextPageError("falhou de novo") { retried += 10 }
        assertEquals(1, error.itemCount)
        val failure = LoadStateItemBinding.bind(row(error.any()))
        assertEquals("falhou de novo", failure.message.text.toString())
        failure.retryButton.performClick()
        assertEquals(10, retried)
        error.hideError()
        assertEquals(0, error.itemCount)
    }

    @Test
    fun emptyRowShowsOnlyForNoItemsAndReloads() {
        var reloads = 0
        val empty = EmptyStateAdapter(reload = { reloads++ })
        // A non-empty list keeps the empty row hidden; only the empty list below shows it.
        empty.showEmptyState(listOf("igreja"))
        assertEquals(0, empty.itemCount)
        empty.showEmptyState(emptyList<String>())
        assertEquals(1, empty.itemCount)
        val row = LoadStateItemBinding.bind(row(empty.any()))
        // The empty row fills the parent's height, unlike a footer row.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.root.layoutParams.height)
        row.retryButton.performClick()
        assertEquals(1, reloads)
        empty.hideEmptyState()
        assertEquals(0, empty.itemCount)
    }

    @Test
    fun pagedAdapterKeepsOneFooterBelowItsContent() {
        var retried = false
        // The anonymous subclass supplies two content rows, so PagedAdapter's footer sits at
        // position 2.
        val adapter = object : PagedAdapter<RecyclerView.ViewHolder>({ retried = true }) {
            override fun getContentItemCount() = 2
            override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = "item $position"
            }
        }
        assertEquals(2, adapter.itemCount)
        adapter.showLoading()
        // An error after loading still leaves a single footer, so the count is 2 + 1 = 3; the
        // footer shows the message and hides the spinner.
        adapter.showError("sem conexão")
        assertEquals(3, adapter.itemCount)
        assertEquals("item 1", (row(adapter, 1) as TextView).text.toString())
        val footer = PageStateItemBinding.bind(row(adapter, 2))
        assertEquals("sem conexão", footer.message.text.toString())
        assertEquals(View.GONE, footer.progress.visibility)
        // The footer's retry button runs the lambda given to PagedAdapter's constructor.
        footer.retryButton.performClick()
        assertTrue(retried)
        // Removing the footer brings the count back to the two content rows.
        adapter.removeLoadingFooter()
        assertEquals(2, adapter.itemCount)
    }
}
