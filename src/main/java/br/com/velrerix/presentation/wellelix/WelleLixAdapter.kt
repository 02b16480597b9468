/*
 * Shows each search item as a row with its name and address. onCreateViewHolder inflates a binding
 * through ViewHolder.create, and onBindViewHolder hands the item at each position, with the click
 * callback, to bind.
 */
package br.com.velrerix.presentation.wellelix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemTertiaryGroupBinding

/**
 * Rows are diffed by WelleLixDiffCallback when a new list is submitted. A click hands the
 * row's bound item to onItemClick.
 */
class WelleLixAdapter(
    private val onItemClick: (WelleLixSearchUI) -> Unit
) : ListAdapter<WelleLixSearchUI, WelleLixAdapter.ViewHolder>(
    WelleLixDiffCallback()
) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder.create(parent)

    class ViewHolder(private val binding: ItemTertiaryGroupBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * attachToParent is false because RecyclerView attaches the row view itself.
             */
            fun create(parent: ViewGroup): ViewHolder =
                ViewHolder(
                    ItemTertiaryGroupBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }

        fun bind(item: WelleLixSearchUI, onItemClick: (WelleLixSearchUI) -> Unit) {
            binding.txtName.text = item.name
            binding.txtAddress.text = item.address
            // The listener is set again on every bind, so a recycled holder reports the item now
            // at its position.
            binding.root.setOnClickListener { onItemClick(item) }
            // Forces pending data-binding work to run now instead of on the next frame.
            binding.executePendingBindings()
        }
    }
}
