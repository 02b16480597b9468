/*
 * Lists a schedule day's items, each with its time, title and description. [setItems] swaps the
 * list and redraws every row, with no diffing.
 */
package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event.EventScheduleItem
import br.com.velrerix.lagoinha.R

/** What happens in a day of an event's schedule, hour by hour. */
class EventTimeScheduleInfoAdapter : RecyclerView.Adapter<EventViewHolder>() {

    private var items: List<EventScheduleItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<EventScheduleItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventViewHolder(parent, R.layout.event_detail_time_schedule_action_item)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = items[position]
        // Each field's view hides when its text is null or blank, so an item with only a title
        // shows as a single line.
        holder.text(R.id.event_detail_time_schedule_action_item_time, item.time)
        holder.text(R.id.event_detail_time_schedule_action_item_title, item.title)
        holder.text(R.id.event_detail_time_schedule_action_item_description, item.description)
    }
}
