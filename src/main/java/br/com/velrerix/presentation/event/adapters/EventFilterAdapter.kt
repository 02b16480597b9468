/*
 * Serves two lists, and the public constructor used decides which one. With onRemove it lists the
 * chosen EventFilters; without it, it lists the filter screen's EventCategoryItems. Count, layout
 * and binding all check whether onRemove is null, so the two lists are never shown together. In
 * remove mode the adapter keeps its own copy of the filters and drops a tapped one before telling
 * the caller. In category mode a tap flips the category's selected LiveData, and its observer
 * redraws the list.
 */
package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.model.EventCategoryItem
import br.com.velrerix.presentation.event.pages.filter.EventFilter

/**
 * Two lists of the event filters: the filters chosen for a list, each taken away by a tap
 * ([onRemove]); or the filter screen's categories, each chosen or not by a tap.
 */
class EventFilterAdapter private constructor(
    private val context: Context?,
    private val lifecycleOwner: LifecycleOwner,
    private val onRemove: ((EventFilter) -> Unit)?,
) : RecyclerView.Adapter<EventViewHolder>() {

    /**
     * Remove mode keeps no context; names are resolved with each row's own context.
     */
    constructor(lifecycleOwner: LifecycleOwner, onRemove: (EventFilter) -> Unit) : this(null, lifecycleOwner, onRemove)

    /**
     * Category mode leaves onRemove null, so whatever setFilters stores is never shown.
     */
    constructor(context: Context, lifecycleOwner: LifecycleOwner) : this(context, lifecycleOwner, null)

    private val filters = mutableListOf<EventFilter>()
    private var categories: List<EventCategoryItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setFilters(filters: List<EventFilter>) {
        // The filters are copied into this adapter's own list, so removals made here leave the
        // caller's list as it was.
        this.filters.clear()
        this.filters.addAll(filters)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(categories: List<EventCategoryItem>) {
        this.categories = categories
        // Each category's selected LiveData is observed so that a change to any selection redraws
        // the list.
        categories.forEach { category -> category.selected.observe(lifecycleOwner) { notifyDataSetChanged() } }
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (onRemove != null) filters.size else categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(
        parent,
        if (onRemove != null) R.layout.event_list_filter_item else R.layout.event_list_filter_category_item
    )

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val remove = onRemove
        if (remove != null) {
            val filter = filters[position]
            // The two spaces and the ✕ mark the chip as removable, and the whole row is the tap
            // target.
            holder.text(R.id.event_list_filter_item_name, "${filter.resolveName(holder.itemView.context)}  ✕")
            holder.itemView.setOnClickListener {
                // The row is removed and the list redrawn first, then the caller learns which
                // filter went; if the callback calls setFilters, that list replaces this one.
                filters.remove(filter)
                notifyDataSetChanged()
                remove(filter)
            }
        } else {
            val category = categories[position]
            val view = holder.text(R.id.event_list_filter_category_item_name, category.name)
            showSelected(view, category.selected.value == true)
            // A null or false selection becomes true and true becomes false; the observer set in
            // setItems does the redraw.
            view.setOnClickListener { category.selected.value = category.selected.value != true }
        }
    }
}
