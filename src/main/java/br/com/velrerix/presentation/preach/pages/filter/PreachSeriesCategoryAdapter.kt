/*
 * Binds each PreachCategoryItem to the shared chip ViewHolder of PreachSeriesSelectableAdapter.
 * Each chip's label is the category's name, and its selection state is observed through the
 * lifecycle owner. A tap calls toggle, which flips the LiveData, so the chip redraws itself
 * without a rebind.
 */
package br.com.velrerix.presentation.preach.pages.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import br.com.velrerix.databinding.PreachSeriesFilterSelectableItemBinding

/**
 * The sermon categories as chips: a tap selects or clears one.
 */
class PreachSeriesCategoryAdapter(
    private val lifecycleOwner: LifecycleOwner,
) : ListAdapter<PreachCategoryItem, PreachSeriesSelectableAdapter.ViewHolder>(SAME_CATEGORY) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PreachSeriesSelectableAdapter.ViewHolder(
        PreachSeriesFilterSelectableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: PreachSeriesSelectableAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        // A null category name shows as an empty label.
        holder.binding.show(lifecycleOwner, item.category.name.orEmpty(), item.selected) { item.toggle() }
    }

    private companion object {
        /**
         * Rows are matched by category id. Their contents count as equal only for the very same
         * object, so a new item for the same category is rebound.
         */
        val SAME_CATEGORY = object : DiffUtil.ItemCallback<PreachCategoryItem>() {
            override fun areItemsTheSame(oldItem: PreachCategoryItem, newItem: PreachCategoryItem) =
                oldItem.category.id == newItem.category.id

            override fun areContentsTheSame(oldItem: PreachCategoryItem, newItem: PreachCategoryItem) = oldItem === newItem
        }
    }
}
