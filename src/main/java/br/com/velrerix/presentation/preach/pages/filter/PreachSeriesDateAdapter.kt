/*
 * Binds FilterItems to the shared chip holder, labelled by their filter type through labelOf. It
 * diffs by object identity with SAME_ITEM.
 */
package br.com.velrerix.presentation.preach.pages.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import br.com.velrerix.databinding.PreachSeriesFilterSelectableItemBinding

/**
 * The choices of the first filter group as chips: a tap selects or clears one.
 */
class PreachSeriesDateAdapter(
    private val lifecycleOwner: LifecycleOwner,
) : ListAdapter<FilterItem, PreachSeriesSelectableAdapter.ViewHolder>(PreachSeriesSelectableAdapter.SAME_ITEM) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PreachSeriesSelectableAdapter.ViewHolder(
        PreachSeriesFilterSelectableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: PreachSeriesSelectableAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        // The label comes from the row's own context.
        val label = PreachSeriesSelectableAdapter.labelOf(holder.itemView.context, item.filter.type)
        holder.binding.show(lifecycleOwner, label, item.selected) {
            // Anything but a true value counts as unselected, so a tap selects it, and a tap on a
            // selected chip clears it.
            if (item.selected.value == true) item.clear() else item.select()
        }
    }
}
