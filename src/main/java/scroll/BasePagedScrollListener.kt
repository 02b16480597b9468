package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page ([onLoadMore]) when the list is scrolled down to its last item. A request
 * is asked for once, until [setLoading] false says the list may ask again; a grown list allows it
 * too.
 */
abstract class BasePagedScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    private var loading = false
    private var currentPage = 0
    private var previousTotal = 0

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (!loading) previousTotal = 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        if (loading && totalItemCount > previousTotal) loading = false
        if (!loading && totalItemCount > 0 && layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            loading = true
            previousTotal = totalItemCount
            currentPage++
            onLoadMore(currentPage, totalItemCount)
        }
    }
}
