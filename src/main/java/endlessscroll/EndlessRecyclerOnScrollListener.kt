/*
 * Keeps a page counter and the item count at the last request. onLoadMore fires only on downward
 * scrolls that reach the last row of a list larger than before.
 */
package endlessscroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls [onLoadMore] with the next page number once the list is scrolled to its end. */
abstract class EndlessRecyclerOnScrollListener(private val layoutManager: LinearLayoutManager?) : RecyclerView.OnScrollListener() {

    private var page = 0
    private var previousTotal = 0

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager ?: return
        val total = manager.itemCount
        // A smaller list counts as reset, so pages start again from 1.
        if (total < previousTotal) {
            page = 0
            previousTotal = 0
        }
        // For example, with 10 rows and last visible index 9, 9 + 1 >= 10 calls onLoadMore(1, 10).
        // There is no further call until the list holds more than 10 rows.
        if (dy > 0 && total > previousTotal && manager.findLastVisibleItemPosition() + 1 >= total) {
            previousTotal = total
            onLoadMore(++page, total)
        }
    }
}
