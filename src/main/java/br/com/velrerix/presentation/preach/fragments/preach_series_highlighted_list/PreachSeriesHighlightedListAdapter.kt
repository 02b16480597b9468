/*
 * Shows a paged list of Preach items as highlighted series rows in a RecyclerView. setData
 * replaces the adapter's own list when a page at offset zero arrives and appends later pages, and
 * updateItem swaps one row. Each bind builds a fresh PreachSeriesHighlightedModel with the shared
 * listener and row position, then sizes the progress bars from it.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list

import adapter.BaseRecyclerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import paging.CellMaterialsPageMeta
import paging.CellMaterialsPage as PagedList
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.presentation.base.components.RoundCornerImageView
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListAdapter
import br.com.velrerix.databinding.PreachSeriesHighlightedItemBinding
import paging.PagedDataAdapter

class PreachSeriesHighlightedListAdapter(
    private val preachSeriesListModelListener: PreachSeriesListModelListener
) : BaseRecyclerAdapter(),
    PagedDataAdapter<PagedList<Preach>> {
    /**
     * Meta of the last page passed to setData.
     */
    private var pagingInfo: CellMaterialsPageMeta? = null
    private val preaches = mutableListOf<Preach>()

    override fun getItemCount(): Int {
        return preaches.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as ViewHolder).bind(preaches[position], position = position, listener = preachSeriesListModelListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.create(parent!!)
    }

    /**
     * Appending example: with 10 rows held, a page at offset 10 holding 5 items adds rows 10 to 14
     * and notifies only that range.
     */
    override fun setData(data: PagedList<Preach>) {
        resetPaging()
        pagingInfo = data.meta

        // An empty first page clears the whole list; an empty later page keeps the rows held.
        if (data.items.isEmpty() && (pagingInfo == null || data.meta.offset == 0L)) {
            preaches.clear()
            notifyDataSetChanged()
            return
        }

        if (pagingInfo == null || data.meta.offset == 0L) {
            preaches.clear()
            preaches.addAll(data.items)
            notifyDataSetChanged()
        } else {
            // The size before appending is the first index of the new rows; an empty later page
            // inserts a range of zero.
            val lastIndex = preaches.size
            preaches.addAll(data.items)
            notifyItemRangeInserted(lastIndex, data.items.size)
        }
    }

    /**
     * position must lie within the current rows, otherwise the list set throws
     * IndexOutOfBoundsException.
     */
    fun updateItem(item: Preach, position: Int) {
        preaches[position] = item

        notifyItemChanged(position)
    }

    class ViewHolder(private val binding: PreachSeriesHighlightedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: Preach,
            position: Int,
            listener: PreachSeriesListModelListener
        ) {
            binding.apply {
                // The row's context must be a LifecycleOwner, or this cast throws
                // ClassCastException.
                lifecycleOwner = itemView.context as LifecycleOwner

                val model = PreachSeriesHighlightedModel(
                    entity = item,
                    preachSeriesListModelListener = listener,
                    position = position
                )

                binding.model = null
                binding.model = model

                val roundCornerFinishedBar: RoundCornerImageView = preachListItemFinishedBar
                val roundCornerTotalBar: RoundCornerImageView = preachListItemTotalBar

                // Bars are sized from percentValue, which falls back to 0 when the preach has no
                // percent.
                PreachListAdapter.setProgress(
                    roundCornerFinishedBar,
                    roundCornerTotalBar,
                    model.percentValue,
                    false
                )

                executePendingBindings()
                invalidateAll()
            }
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the item view to its parent
                // itself.
                val binding = PreachSeriesHighlightedItemBinding.inflate(layoutInflater, parent, false)

                return ViewHolder(binding)
            }
        }
    }
}
