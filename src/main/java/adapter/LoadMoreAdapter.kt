/*
 * Appends one loading row after the subclass's content rows while bottomLoading is set; the item
 * count, view type and binding all derive from that flag. showBottomLoading and hideBottomLoading
 * flip the flag and report one row inserted or removed at the position just past the content.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R

/**
 * A list adapter with a loading row at its end, shown while the next page loads: the subclass
 * gives the content rows.
 */
abstract class LoadMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var bottomLoading = false

    abstract fun getContentItemCount(): Int

    abstract fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, position: Int)

    abstract fun onCreateContentViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder

    /** The page asked for has come: the loading row goes. */
    fun setLoaded() = hideBottomLoading()

    fun showBottomLoading() {
        // Repeated calls are ignored, so RecyclerView is never told of a second loading row.
        if (bottomLoading) return
        bottomLoading = true
        notifyItemInserted(getContentItemCount())
    }

    fun hideBottomLoading() {
        if (!bottomLoading) return
        bottomLoading = false
        notifyItemRemoved(getContentItemCount())
    }

    override fun getItemCount(): Int = getContentItemCount() + if (bottomLoading) 1 else 0

    /**
     * With 5 content rows and loading on, position 5 is the loading row and positions 0 to 4 are
     * content.
     */
    override fun getItemViewType(position: Int): Int =
        if (bottomLoading && position == getContentItemCount()) LOADING_ROW else CONTENT_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == LOADING_ROW) {
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.load_more_item, parent, false)
            ) {}
        } else {
            onCreateContentViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has nothing to bind.
        if (getItemViewType(position) == CONTENT_ROW) onBindContentViewHolder(holder, position)
    }

    private companion object {
        const val CONTENT_ROW = 0
        const val LOADING_ROW = 1
    }
}
