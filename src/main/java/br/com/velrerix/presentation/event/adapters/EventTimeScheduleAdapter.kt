/*
 * Shows one row per schedule day with the day's title. [setItems] replaces the list and redraws,
 * and a tap anywhere on a row passes that day to onSeeMoreClick.
 */
package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.model.EventTimeScheduleDayModel

/** The days of an event's schedule; "see more" opens the day's sheet. */
class EventTimeScheduleAdapter(private val onSeeMoreClick: (EventTimeScheduleDayModel) -> Unit) :
    RecyclerView.Adapter<EventViewHolder>() {

    private var days: List<EventTimeScheduleDayModel> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(days: List<EventTimeScheduleDayModel>) {
        this.days = days
        notifyDataSetChanged()
    }

    override fun getItemCount() = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, R.layout.event_time_schedule_day_item)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val day = days[position]
        // A null or blank title hides the title view, but the row can still be tapped.
        holder.text(R.id.event_time_schedule_day_item_title, day.title)
        // The listener holds the day bound now and is replaced on each rebind, so a recycled row
        // reports its new day.
        holder.itemView.setOnClickListener { onSeeMoreClick(day) }
    }
}
