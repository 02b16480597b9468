/*
 * Binds FilterItems to chips and holds what the other filter adapters share. ViewHolder and
 * SAME_ITEM are reused by the date adapter, and ViewHolder also by the category adapter. labelOf
 * turns a filter's type into its text.
 */
package br.com.velrerix.presentation.preach.pages.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.PreachSeriesFilterSelectableItemBinding
import br.com.velrerix.domain.model.filter.FilterType

/**
 * The choices of one filter group (media, kind of content) as chips: a tap selects or clears one.
 */
class PreachSeriesSelectableAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
) : ListAdapter<FilterItem, PreachSeriesSelectableAdapter.ViewHolder>(SAME_ITEM) {

    /**
     * The chip holder shared by all three filter adapters.
     */
    class ViewHolder(val binding: PreachSeriesFilterSelectableItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(PreachSeriesFilterSelectableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        /**
         * The label uses the context given to the adapter, not the row's.
         */
        holder.binding.show(lifecycleOwner, labelOf(context, item.filter.type), item.selected) {
            if (item.selected.value == true) item.clear() else item.select()
        }
    }

    companion object {
        /** The label of a filter kind (PreachSeriesFilterType), "any date" when it has none. */
        fun labelOf(context: Context, type: FilterType?): String {
            // Matching is by enum name, so a FilterType fits only if a PreachSeriesFilterType has
            // the same name. A null type or an unmatched name falls back to DATE.
            val name = PreachSeriesFilterType.values().firstOrNull { it.name == type?.name } ?: PreachSeriesFilterType.DATE
            // A kind with no name resource gives an empty label.
            return name.nameResourceId?.let { context.getString(it) }.orEmpty()
        }

        /**
         * Both checks use identity, so submitting a list of new FilterItem objects treats every
         * row as new, even when the filters are equal.
         */
        val SAME_ITEM = object : DiffUtil.ItemCallback<FilterItem>() {
            override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem === newItem

            override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem === newItem
        }
    }
}
