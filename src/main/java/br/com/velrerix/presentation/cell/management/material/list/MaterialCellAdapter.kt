/*
 * Feeds a RecyclerView with material rows on top of PagedAdapter. The MaterialCellUI list lives in
 * items, which gives the content count to the base class and is read when binding. Callers either
 * replace the whole list or append a page, and both first remove the loading footer. Each row is
 * inflated through its data binding class and bound with dimming for non-current items, an
 * attachment indicator and a click callback that carries the item.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.MaterialCellListItemBinding
import br.com.velrerix.presentation.base.adapters.PagedAdapter
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

class MaterialCellAdapter(
    private val onMaterialDetailClick: (MaterialCellUI) -> Unit,
    onRetryClickListener: () -> Unit
) : PagedAdapter<MaterialCellAdapter.MaterialCellViewHolder>(onRetryClickListener) {

    private val items: MutableList<MaterialCellUI> = mutableListOf()

    override fun getContentItemCount() = items.size

    fun replaceMaterialCells(materialCells: List<MaterialCellUI>) {
        removeLoadingFooter()
        items.clear()
        items.addAll(materialCells)
        notifyDataSetChanged()
    }

    fun addMaterialCells(materialCells: List<MaterialCellUI>) {
        removeLoadingFooter()
        val currentCount = items.size
        items.addAll(materialCells)
        // Only the appended range is announced: with 10 items and a page of 5, positions 10 to 14
        // are inserted.
        notifyItemRangeInserted(currentCount, materialCells.size)
    }

    override fun onBindItemViewHolder(holder: MaterialCellViewHolder, position: Int) {
        holder.bind(items[position], onMaterialDetailClick)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): MaterialCellViewHolder {
        return MaterialCellViewHolder.create(parent)
    }

    class MaterialCellViewHolder(private val binding: MaterialCellListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            materialCellUI: MaterialCellUI,
            onMaterialDetailClick: (MaterialCellUI) -> Unit
        ) {
            // Rows not marked current are drawn at 70% opacity.
            binding.backgroundLayer.alpha = if (materialCellUI.isCurrent) 1f else 0.7f
            binding.titleTextView.text = materialCellUI.title
            binding.subtitleTextView.text = materialCellUI.subtitle

            // Any non-null fileUri shows the attachment group, even an empty one.
            if (materialCellUI.fileUri != null)
                binding.grpMaterialAttachment.show()
            else
                binding.grpMaterialAttachment.hide()

            // Set on every bind so that a recycled holder reports the item it now shows.
            itemView.setOnClickListener { onMaterialDetailClick(materialCellUI) }

            binding.executePendingBindings()
        }

        companion object {

            fun create(parent: ViewGroup): MaterialCellViewHolder {
                val binding = MaterialCellListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return MaterialCellViewHolder(binding)
            }
        }
    }
}
