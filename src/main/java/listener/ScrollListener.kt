package listener

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * For a list inside a [NestedScrollView]: when the scroll reaches the bottom and nothing is
 * loading ([isLoading]), [onScrolled] asks for more.
 */
abstract class ScrollListener(val layoutManager: LinearLayoutManager?) : NestedScrollView.OnScrollChangeListener {

    abstract fun onScrolled(dx: Int, dy: Int)

    abstract fun isLoading(): Boolean

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val content = view.getChildAt(0) ?: return
        if (scrollY > oldScrollY && scrollY >= content.measuredHeight - view.measuredHeight && !isLoading()) {
            onScrolled(scrollX - oldScrollX, scrollY - oldScrollY)
        }
    }
}
