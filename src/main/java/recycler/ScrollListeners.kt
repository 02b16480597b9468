package recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls [onScrolled] (dx, dy) when the list is scrolled down to its last rows. */
abstract class PagingScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun onScrolled(dx: Int, dy: Int)

    open fun reset() = Unit

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= layoutManager.itemCount) {
            onScrolled(dx, dy)
        }
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 2
    }
}

/**
 * Counts the pages shown and calls [onLoadMore] once each time the list is scrolled to its end and
 * more rows came in since the last call.
 */
abstract class PagedScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    private var currentPage = 0
    private var previousCount = 0

    abstract fun onLoadMore(currentPage: Int, currentPageSize: Int)

    fun currentPage(): Int = currentPage

    fun reset() {
        currentPage = 0
        previousCount = 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = layoutManager.itemCount
        if (dy > 0 && count > previousCount && layoutManager.findLastVisibleItemPosition() + 1 >= count) {
            previousCount = count
            currentPage++
            onLoadMore(currentPage, count)
        }
    }
}
