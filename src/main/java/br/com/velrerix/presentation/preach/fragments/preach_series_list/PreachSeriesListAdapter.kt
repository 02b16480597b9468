/*
 * Shows a page of sermon series at a time in a RecyclerView, choosing the row layout by
 * isHorizontal. setPage is the only way rows come in, and it decides from the page's offset
 * whether to reset or extend the list. updateSeries then swaps a single row in place.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import adapter.BaseRecyclerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.PreachSeriesListAlternativeItemBinding
import br.com.velrerix.databinding.PreachSeriesListItemBinding
import e6.PreachItem
import paging.CellMaterialsPage

/**
 * The rows of a series list: cards in a horizontal list, rows in a vertical one. A first page
 * (offset 0) replaces the rows, a later one is appended.
 */
class PreachSeriesListAdapter(
    private val listener: PreachSeriesListener,
    private val isHorizontal: Boolean,
) : BaseRecyclerAdapter() {

    /**
     * The rows' backing list, owned by the adapter; getItemCount and binding both read it.
     */
    private val series = mutableListOf<PreachItem>()

    class ViewHolder(val binding: PreachSeriesListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = series.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            if (isHorizontal) {
                PreachSeriesListItemBinding.inflate(inflater, parent, false)
            } else {
                PreachSeriesListAlternativeItemBinding.inflate(inflater, parent, false)
            }
        )
    }

    /**
     * A fresh model is built on every bind, carrying the row's position so the listener learns
     * which row was tapped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).binding.model = PreachSeriesListModel(series[position], position, listener)
    }

    fun setPage(page: CellMaterialsPage<*>) {
        hideLoading()
        // Items of any other type are dropped, so a page can show fewer rows than it holds.
        val items = page.items.filterIsInstance<PreachItem>()
        if (page.meta.offset == 0L) {
            series.clear()
            series.addAll(items)
            notifyDataSetChanged()
        } else {
            // The start is taken before adding: with 10 rows and 5 new items, rows 10 to 14 are
            // reported as inserted.
            val start = series.size
            series.addAll(items)
            notifyItemRangeInserted(start, items.size)
        }
    }

    /**
     * The position must be an existing row (0 to size-1), or the list throws.
     */
    fun updateSeries(item: PreachItem, position: Int) {
        series[position] = item
        notifyItemChanged(position)
    }
}
