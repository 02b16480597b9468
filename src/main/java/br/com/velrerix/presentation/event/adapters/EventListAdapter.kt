/*
 * Keeps a list of events fed by paged resources, plus an empty flag. While the flag is set, the
 * whole list becomes a single message row. [update] replaces the events when a page's offset is 0
 * and appends them otherwise. It sets the flag only for Resource.Empty and ignores every other
 * resource without redrawing. [clear] drops only the flag, so any events still held show again.
 */
package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.date.DateInterval
import app.event.Event
import br.com.velrerix.lagoinha.R
import paging.CellMaterialsPage
import resource.Resource

/**
 * The events of a list: a page whose offset is 0 replaces what is shown, a later one is added
 * below; an empty answer shows the empty row. [clear] takes that row away.
 */
class EventListAdapter(private val context: Context, private val listener: EventItemListener) :
    RecyclerView.Adapter<EventViewHolder>() {

    /**
     * Events build up across pages; only a page at offset 0 or an Empty resource resets them.
     */
    private val events = mutableListOf<Event>()
    private var empty = false

    @SuppressLint("NotifyDataSetChanged")
    fun update(resource: Resource<*>) {
        val page = resource.data as? CellMaterialsPage<*>
        when {
            page != null -> {
                // For example, pages at offsets 0 and 20 show the first page's events with the
                // second page's below them; a new page at offset 0 starts over.
                if (page.meta.offset == 0L) events.clear()
                events.addAll(page.items.filterIsInstance<Event>())
                empty = false
            }
            resource is Resource.Empty -> {
                events.clear()
                empty = true
            }
            else -> return
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        empty = false
        notifyDataSetChanged()
    }

    /**
     * While empty is set there is exactly one row, whatever events holds; the view type and
     * binding check the same flag.
     */
    override fun getItemCount() = if (empty) 1 else events.size

    override fun getItemViewType(position: Int) = if (empty) R.layout.view_empty else R.layout.event_regular_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        if (empty) {
            holder.text(R.id.text_message, context.getString(R.string.event_list_empty))
            return
        }
        val event = events[position]
        holder.text(R.id.event_regular_item_title, event.title)
        holder.text(R.id.event_regular_item_date, event.startDate?.let { DateInterval(it, event.endDate ?: it).formatDisplay(context) })
        holder.text(R.id.event_regular_item_location, event.location)
        holder.itemView.setOnClickListener { listener.onEventClick(event) }
    }
}
