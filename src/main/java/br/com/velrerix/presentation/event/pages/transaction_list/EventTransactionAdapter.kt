/*
 * The list holds its purchases plus an optional trailing loading row. submit turns each
 * CellMaterialsPage into models and always ends the loading state. The view type is the layout id
 * itself. Each bind rewires the copy button to the purchase's digitsCopied flag, but only when the
 * context is a LifecycleOwner; otherwise the label never switches to "copied".
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.event.EventTicketTransaction
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.adapters.EventViewHolder
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import paging.CellMaterialsPage
import resource.Resource

/**
 * My purchases: a page whose offset is 0 replaces them, a later one is added below. Each shows its
 * event, status and message, its tickets, the billet or pix code to copy ("copied" for a moment) and
 * its cancellation, all handed to [listener]. [showLoading] shows a loading row until the next answer.
 */
class EventTransactionAdapter(private val context: Context, private val listener: TransactionActionListener) :
    RecyclerView.Adapter<EventViewHolder>() {

    private val transactions = mutableListOf<EventTransactionListModel>()
    private var loading = false

    /**
     * Adds the loading row after the last purchase; it stays until the next submit.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showLoading() {
        loading = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submit(resource: Resource<*>) {
        loading = false
        // An error or another result without a page keeps the rows already shown.
        val page = resource.data as? CellMaterialsPage<*>
        if (page != null) {
            // A page at offset 0 starts over; a page at offset 20 is added after the current rows.
            if (page.meta.offset == 0L) transactions.clear()
            transactions.addAll(page.items.filterIsInstance<EventTicketTransaction>().map(::EventTransactionListModel))
        } else if (resource is Resource.Empty || resource is Resource.Loading) {
            transactions.clear()
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = transactions.size + if (loading) 1 else 0

    /**
     * Only the position after the purchases, shown while loading, gets the loading layout.
     */
    override fun getItemViewType(position: Int) =
        if (position < transactions.size) R.layout.event_transaction_item else R.layout.view_load

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // The loading row has nothing to bind.
        if (position >= transactions.size) return
        val model = transactions[position]
        val transaction = model.entity
        holder.text(R.id.event_transaction_item_title, model.getEventTitle())
        holder.text(R.id.event_transaction_item_date, model.getFormattedDateToShowOnTicket(context))
        holder.text(R.id.event_transaction_item_status, transaction.status)
        holder.text(R.id.event_transaction_item_message, transaction.message)
        holder.find<View>(R.id.event_transaction_item_tickets).setOnClickListener { listener.openTicketSelection(model) }
        holder.find<View>(R.id.event_transaction_item_cancel).setOnClickListener { listener.showCancelDialog(model) }

        val copy = holder.find<Button>(R.id.event_transaction_item_copy)
        // Billet wins over pix. A billet payment without digits falls back to its pix code if it
        // has one, and the button is hidden when neither code exists.
        val billet = transaction.payment.isBillet() && model.billetDigitsRaw.isNotEmpty()
        val pix = !billet && model.pixDigits.isNotEmpty()
        copy.visibility = if (billet || pix) View.VISIBLE else View.GONE
        copy.setOnClickListener { if (billet) listener.copyBilletDigits(model) else listener.copyPixDigits(model) }
        val label = if (billet) R.string.event_transaction_item_copy_billet else R.string.event_transaction_item_copy_pix
        copy.setText(label)
        (context as? LifecycleOwner)?.let { owner ->
            // The button keeps its own observer, so a recycled row stops following the purchase it showed.
            @Suppress("UNCHECKED_CAST")
            (copy.tag as? Pair<LiveData<Boolean>, Observer<Boolean>>)?.let { (data, old) -> data.removeObserver(old) }
            val observer = Observer<Boolean> { copied ->
                copy.setText(if (copied == true) R.string.event_transaction_item_copied else label)
            }
            copy.tag = model.digitsCopied to observer
            // Removes every observer this owner left on the purchase's flag before adding the new
            // one, so binding the same purchase again leaves only one observer.
            model.digitsCopied.removeObservers(owner)
            model.digitsCopied.observe(owner, observer)
        }
    }
}
