/*
 * Binds each EventHighlightItem to a card showing its event's first banner, title and date range.
 * [setItems] replaces the list and redraws every card. Taps go to the listener carried by each
 * item, so different cards can report to different listeners.
 */
package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.date.DateInterval
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.loadImage
import br.com.velrerix.presentation.event.model.EventHighlightItem

/** The highlighted events' cards; a tap goes to the card's listener. */
class EventHighlightedAdapter(private val context: Context, private val host: EventHighlightedHost) :
    RecyclerView.Adapter<EventViewHolder>() {

    private var items: List<EventHighlightItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<EventHighlightItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, R.layout.event_highlighted_item)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = items[position]
        val event = item.event
        // A null or empty banner list passes null to loadImage.
        holder.find<ImageView>(R.id.event_highlighted_item_image).loadImage(event.banners?.firstOrNull())
        holder.text(R.id.event_highlighted_item_title, event.title)
        // With no end date the interval runs from the start day to itself, as for a one-day event;
        // with no start date the date view is hidden.
        holder.text(R.id.event_highlighted_item_date, event.startDate?.let { DateInterval(it, event.endDate ?: it).formatDisplay(context) })
        holder.itemView.setOnClickListener { item.listener.onEventClick(event) }
    }
}
