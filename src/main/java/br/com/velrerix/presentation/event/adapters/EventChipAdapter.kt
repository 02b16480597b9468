/*
 * Shows the filter screen's other FilterItem chips as toggles. [setItems] stores the list and,
 * when it is a new list, observes each item's selected LiveData, so any change to a selection
 * redraws every chip. Binding reads the current selection and colours the chip through
 * showSelected.
 */
package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.model.FilterItem

/** The filter screen's other filters, each chosen or not by a tap. */
class EventChipAdapter(private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<EventViewHolder>() {

    private var items: List<FilterItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<FilterItem>) {
        // The identity check skips observing again when the same list instance comes back, so a
        // repeated call only redraws.
        if (items !== this.items) items.forEach { item -> item.selected.observe(lifecycleOwner) { notifyDataSetChanged() } }
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, R.layout.event_list_filter_selectable_item)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = items[position]
        val view = holder.text(R.id.event_list_filter_selectable_item_name, item.label(holder.itemView.context))
        showSelected(view, item.selected.value == true)
        // A tap only changes the item through its own clear or select; the redraw comes from the
        // observer, not from this listener.
        view.setOnClickListener { if (item.selected.value == true) item.clear() else item.select() }
    }
}
