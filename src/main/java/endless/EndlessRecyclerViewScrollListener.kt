/*
 * Tracks the item count and a loading flag across scroll callbacks, so that onLoadMore fires once
 * each time the list grows. The subclass loads the page and adds its rows.
 */
package endless

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page ([onLoadMore]) when the list is scrolled to within [visibleThreshold]
 * rows of its end, once per growth of the list.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = 3,
) : RecyclerView.OnScrollListener() {

    private var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * Starts true, so the first rows to arrive set the baseline count instead of triggering a
     * load.
     */
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // A shrinking list, such as one cleared for a refresh, resets the page count. When the
        // list is empty, loading stays true until rows arrive.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            loading = totalItemCount == 0
        }
        // Growth means the requested page arrived, so loading ends and the new count becomes the
        // baseline.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // For example, with 20 rows, last visible index 17 and a threshold of 3, 17 + 3 >= 20
        // requests page 1. Loading then blocks further requests until the count passes 20.
        if (!loading && lastVisible + visibleThreshold >= totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount)
            loading = true
        }
    }
}
