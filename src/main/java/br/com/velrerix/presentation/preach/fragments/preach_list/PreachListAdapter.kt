/*
 * Shows a list of Preach rows in a RecyclerView, filled page by page through onDataChanged. The
 * constructor flag picks the full or compact row layout once for every row. Both holders wrap each
 * Preach in a PreachListModel tied to the shared listener and draw its progress with setProgress.
 * A page at offset 0 replaces the rows, later pages append, and updateItem swaps one row in place.
 */
package br.com.velrerix.presentation.preach.fragments.preach_list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.presentation.base.components.RoundCornerImageView
import br.com.velrerix.databinding.PreachCompactItemBinding
import br.com.velrerix.databinding.PreachItemBinding
import adapter.BaseRecyclerAdapter as EventListController
import paging.DataObserver
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import utils.DimensionUtils

class PreachListAdapter(protected val preachListModelListener: PreachListModelListener, private val useCompactLayout: Boolean) : EventListController(), DataObserver<CellMaterialsPage<Preach>> {

    /**
     * Backing rows in display order; only onDataChanged and updateItem change it, and each follows
     * with the matching notify call.
     */
    protected var preaches: MutableList<Preach> = mutableListOf()
    /**
     * Meta of the last page passed to onDataChanged, or null before any page arrives.
     */
    var pagination: CellMaterialsPageMeta? = null

    class PreachViewHolder(val binding: PreachItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Preach, position: Int, preachListModelListener: PreachListModelListener) {

            val model = PreachListModel(
                item,
                position,
                preachListModelListener
            )

            binding.apply {
                // The item view's context must be a LifecycleOwner, such as the hosting activity,
                // or this cast throws.
                lifecycleOwner = itemView.context as LifecycleOwner
                this.model = null
                this.model = model

                setProgress(
                    preachListItemFinishedBar,
                    preachListItemTotalBar,
                    item.percent?.toFloat() ?: 0f
                )

                // Runs the bindings now rather than on the next frame, so a recycled row does not
                // briefly show the previous item's values.
                executePendingBindings()
            }
        }
        companion object {
            fun create(parent: ViewGroup): PreachViewHolder {
                return PreachViewHolder(
                    PreachItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Same binding steps as PreachViewHolder, applied to the compact item layout.
     */
    class PreachCompactViewHolder(val binding: PreachCompactItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Preach, position: Int, preachListModelListener: PreachListModelListener) {

            val model = PreachListModel(
                item,
                position,
                preachListModelListener
            )

            binding.apply {
                lifecycleOwner = itemView.context as LifecycleOwner
                this.model = null
                this.model = model

                setProgress(
                    preachListItemFinishedBar,
                    preachListItemTotalBar,
                    item.percent?.toFloat() ?: 0f
                )

                executePendingBindings()
            }
        }
        companion object {
            fun create(parent: ViewGroup): PreachCompactViewHolder {
                return PreachCompactViewHolder(
                    PreachCompactItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return preaches.size
    }

    /**
     * Holders of any other type are left unbound; position indexes preaches directly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is PreachViewHolder -> holder.bind(preaches[position], position, preachListModelListener)
            is PreachCompactViewHolder -> holder.bind(preaches[position], position, preachListModelListener)
        }
    }

    /**
     * viewType is ignored, so every holder follows useCompactLayout; a null parent throws at the
     * !! assertion.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (useCompactLayout) {
            true -> {
                PreachCompactViewHolder.create(parent!!)
            }
            else -> {
                PreachViewHolder.create(parent!!)
            }
        }
    }

    /**
     * hideLoading runs before any branch, so it also runs for empty pages.
     */
    override fun onDataChanged(data: CellMaterialsPage<Preach>) {
        hideLoading()

        pagination = data.meta

        // An empty first page clears the whole list; an empty later page keeps the rows held.
        if (data.items.isEmpty() && (pagination == null || data.meta.offset == 0L)) {
            preaches.clear()
            notifyDataSetChanged()
            return
        }

        // Offset 0 marks a first page, as after a refresh, so every held row is replaced instead
        // of appended to.
        if (pagination == null || data.meta.offset == 0L) {
            preaches.clear()
            preaches.addAll(data.items)
            notifyDataSetChanged()
            return
        }

        // With 20 rows held and a page of 10 at offset 20, rows 20 to 29 are reported inserted; an
        // empty later page inserts nothing.
        val sizeBefore = preaches.size
        preaches.addAll(data.items)
        notifyItemRangeInserted(sizeBefore, data.items.size)
    }

    /**
     * position must lie in 0 until the row count, or the list set throws
     * IndexOutOfBoundsException.
     */
    fun updateItem(preach: Preach, position: Int) {
        preaches[position] = preach
        notifyItemChanged(position)
    }

    companion object {
        const val ITEM_SPACING = 8

        /**
         * Gives the bars weights percent and 100 minus percent, so 30 splits the spare width 30 to
         * 70. With animated false only the sizes change, and visibility and corners stay as they
         * were.
         */
        fun setProgress(finishedBar: RoundCornerImageView, totalBar: RoundCornerImageView, percent: Float, animated: Boolean = true) {
            finishedBar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DimensionUtils.dpToPx(finishedBar.context, ITEM_SPACING),
                percent
            )
            totalBar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DimensionUtils.dpToPx(totalBar.context, ITEM_SPACING),
                100f - percent
            )
            if (!animated) return
            // Exact float compares: only exactly 100 or 0 hides a bar, so 99.9 still shows both; a
            // null item percent arrives as 0 and shows only the total bar.
            if (percent == 100f) {
                finishedBar.setRoundedCorners(12)
                totalBar.isVisible = false
                finishedBar.isVisible = true
            } else if (percent == 0f) {
                totalBar.setRoundedCorners(12)
                finishedBar.isVisible = false
                totalBar.isVisible = true
            } else {
                totalBar.setRoundedCorners(4)
                finishedBar.setRoundedCorners(8)
                finishedBar.isVisible = true
                totalBar.isVisible = true
            }
        }
    }
}
