package extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onEnd] each time a scroll leaves the list's last row in sight (the list can scroll no
 * further down, or to the right for a horizontal list).
 */
fun RecyclerView.addOnScrollEndListener(onEnd: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val atEnd = !recyclerView.canScrollVertically(1) && !recyclerView.canScrollHorizontally(1)
            if ((dx != 0 || dy != 0) && atEnd) onEnd()
        }
    })
}
