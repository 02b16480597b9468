/*
 * Renders each FeelingTypeSelectable as a bound item row and makes the rows act as a single-choice
 * group. Every holder gets the whole list, so a click can clear all items before marking its own.
 * The binding is tied to the host lifecycle and redraws from each item's selection LiveData. The
 * click callback carries no data, so listeners read the selection from the items.
 */
package br.com.velrerix.presentation.feeling.pages.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemFeelingBinding

internal class FeelingAdapter(
    private val list: List<FeelingTypeSelectable>,
    private val onItemClicked: () -> Unit
) : RecyclerView.Adapter<FeelingAdapter.FeelingViewHolder>() {
    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: FeelingViewHolder, position: Int) = holder.bind(list, list[position], onItemClicked)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeelingViewHolder.create(parent)

    class FeelingViewHolder(
        private val binding: ItemFeelingBinding,
        private val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): FeelingViewHolder {
                val binding = ItemFeelingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                // The parent's context must implement LifecycleOwner, or this cast throws
                // ClassCastException.
                return FeelingViewHolder(binding, parent.context as LifecycleOwner)
            }

            private inline fun handleItemClick(
                onItemClicked: () -> Unit,
                list: List<FeelingTypeSelectable>,
                item: FeelingTypeSelectable,
                view: View
            ) {
                onItemClicked()

                // Deselecting every item first leaves only the clicked one true: it gets false and
                // then true posted, and postValue delivers only the latest pending value.
                list.forEach { it.deselect() }
                item.select()
            }
        }

        fun bind(
            list: List<FeelingTypeSelectable>,
            item: FeelingTypeSelectable,
            onItemClicked: () -> Unit
        ) {
            binding.setItem(item)
            binding.lifecycleOwner = lifecycleOwner
            binding.root.setOnClickListener { handleItemClick(onItemClicked, list, item, it) }
        }
    }
}
