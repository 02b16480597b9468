/*
 * Shows a ticket holder's information as label and value rows. [submit] replaces every row with
 * the BuyerInfoModel entries found in the resource's data and redraws the whole list; [initialize]
 * submits an empty resource. The class is open so a subclass can reuse it for a single ticket's
 * dialog.
 */
package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.pages.transaction_list.BuyerInfoModel
import resource.Resource

/** A ticket holder's information, line by line, as an answer brings it ([submit]). */
open class BuyerInfoAdapter : RecyclerView.Adapter<EventViewHolder>() {

    private var lines: List<BuyerInfoModel> = emptyList()

    /** Starts with no lines. */
    fun initialize() = submit(Resource.empty())

    @SuppressLint("NotifyDataSetChanged")
    fun submit(resource: Resource<*>) {
        // Null data, data that is not a list, and list entries of another type all give no rows;
        // entries of another type are dropped and cause no failure.
        lines = (resource.data as? List<*>)?.filterIsInstance<BuyerInfoModel>().orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = lines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, R.layout.event_ticket_detail_buyer_info_item)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // Each row fills both views; EventViewHolder.text hides the label or the value when its
        // text is null or blank.
        holder.text(R.id.event_ticket_detail_buyer_info_item_label, lines[position].label)
        holder.text(R.id.event_ticket_detail_buyer_info_item_value, lines[position].value)
    }
}
