/*
 * Shows one line of text for each EventTicketUnitModel; [setItems] replaces the list and redraws
 * every row.
 */
package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.model.EventTicketUnitModel

/** The purchase's summary: each ticket type taken, how many and what they cost. */
class EventTicketResumeAdapter : RecyclerView.Adapter<EventViewHolder>() {

    private var units: List<EventTicketUnitModel> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(units: List<EventTicketUnitModel>) {
        this.units = units
        notifyDataSetChanged()
    }

    override fun getItemCount() = units.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, R.layout.event_ticket_type_info_item)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val unit = units[position]
        // For example, a quantity of 2 of a type named Adult reads "2 × Adult: " followed by the
        // total's string form; no currency formatting is applied here.
        holder.text(R.id.event_ticket_type_info_item_text, "${unit.quantity} × ${unit.ticketType.name}: ${unit.total}")
    }
}
