package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.presentation.model.PagedListStateUI

/**
 * Asks for the next page when the list is scrolled down to within [threshold] items of its end,
 * unless a page is loading, the last one failed (its row offers a retry) or the list is empty.
 */
abstract class PagedScrollListenerBase(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int,
) : RecyclerView.OnScrollListener() {

    abstract fun currentState(): PagedListStateUI<*>?

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        when (currentState()) {
            is PagedListStateUI.Loading, is PagedListStateUI.Error, is PagedListStateUI.Empty -> return
            else -> Unit
        }
        if (layoutManager.findLastVisibleItemPosition() + threshold >= layoutManager.itemCount) onLoadMore()
    }
}
