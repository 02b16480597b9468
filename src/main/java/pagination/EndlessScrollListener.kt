package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onLoadMore] with the next page number once the list is scrolled down to its last row and
 * more rows came in since the last call; [reset] starts counting again (a new list).
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    private var page = 0
    private var previousTotal = 0

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    fun reset() {
        page = 0
        previousTotal = 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        if (dy > 0 && total > previousTotal && layoutManager.findLastVisibleItemPosition() + 1 >= total) {
            previousTotal = total
            onLoadMore(++page, total)
        }
    }
}
