/*
 * Shows a list of ticket types in a RecyclerView, one row per EventTicketTypeQuantityModel, each
 * with an amount picker and colours taken from the item. setTickets replaces the whole backing
 * list and redraws every row. Each bind sets the picker from the item's current quantity and
 * routes later picker changes back into that item. It then calls the callback given to the
 * constructor, so the owner can react to the new totals. A row's small-groups component is shown
 * only when the item has at least one small group.
 */
package br.com.velrerix.presentation.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.event.model.EventTicketTypeQuantityModel
import br.com.velrerix.databinding.ItemEventTicketBinding
import listdata.TicketsSetter

class TicketListAdapter(private val notifyTicketListObserver: () -> Unit) :
    RecyclerView.Adapter<TicketListAdapter.TicketViewHolder>(), TicketsSetter<List<EventTicketTypeQuantityModel>> {

    class TicketViewHolder(private val binding: ItemEventTicketBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind resets the picker and replaces its change listener, so a recycled holder
         * writes only into the item it shows now.
         */
        fun bind(item: EventTicketTypeQuantityModel, notifyTicketListObserver: () -> Unit) {
            binding.item = item

            // A null quantity shows as 0, and a null maxQuantity reaches the picker as -1.
            binding.amountPicker.setAmount(item.quantity.value ?: 0)
            binding.amountPicker.setMaxAmount(item.maxQuantity ?: -1)

            binding.amountPicker.setOnAmountChange { value ->
                item.updateQuantity(value)
                notifyTicketListObserver.invoke()
            }

            // run makes the Context the receiver, so each colour call below gets the context as
            // this.
            binding.root.context.run {
                binding.ticketView.setBackgroundColor(item.backgroundColor(this))
                binding.titleView.setTextColor(item.textColor(this))
                binding.priceView.setTextColor(item.textColor(this))
                binding.statusView.setTextColor(item.secondaryTextColor(this))
                binding.dateView.setTextColor(item.secondaryTextColor(this))
            }

            bindSmallGroups(item.smallGroupsState.smallGroups)
        }

        /**
         * Null and empty lists are treated the same. The component is hidden again because a
         * recycled holder may have shown it for an earlier item.
         */
        private fun bindSmallGroups(list: List<SmallGroup>?) {
            if (list.isNullOrEmpty()) {
                binding.eventTicketTypeSmallGroupsComponent.hide()
                return
            }

            binding.eventTicketTypeSmallGroupsComponent.show()
            binding.eventTicketTypeSmallGroupsComponent.setup(
                list,
                binding.root.resources.getDimension(R.dimen.padding_or_margin_small).toInt(),
                0,
                true
            )
        }

        companion object {
            fun create(parent: ViewGroup): TicketViewHolder {
                val binding = ItemEventTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TicketViewHolder(binding)
            }
        }
    }

    private var tickets: MutableList<EventTicketTypeQuantityModel> = mutableListOf()

    override fun setTickets(data: List<EventTicketTypeQuantityModel>) {
        // toMutableList makes a new list, so later changes to the caller's list do not change what
        // the adapter shows.
        this.tickets = data.toMutableList()
        // The whole list is redrawn without diffing, so every visible row binds again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tickets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder =
        TicketViewHolder.create(parent)

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) =
        holder.bind(tickets[position], notifyTicketListObserver)
}
