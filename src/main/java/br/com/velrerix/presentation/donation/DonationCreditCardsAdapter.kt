/*
 * Row 0 is always the add-a-card row; each card of the submitted list follows, shifted down by
 * one. The selection lives in the adapter: tapping a card's radio button stores that card and
 * redraws every row, so only rows equal to the selection stay checked. Every submitted list is
 * followed by a full redraw once the diff has been committed.
 */
package br.com.velrerix.presentation.donation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.CreditCard as CreditCardUi

/**
 * The older donation sheet's cards: an "add a card" row, then the cards, one of which the donor
 * selects ([selectedCreditCard]); each can be removed.
 */
class DonationCreditCardsAdapter(
    private val onAddClick: () -> Unit,
    private val onRemove: (CreditCardUi) -> Unit,
) : ListAdapter<CreditCardUi, RecyclerView.ViewHolder>(SameCard) {

    /**
     * Rows are checked by == against this value, so the selection survives a new list as long as
     * an equal card is in it.
     */
    var selectedCreditCard: CreditCardUi? = null
        private set

    fun clearSelection() {
        selectedCreditCard = null
        notifyDataSetChanged()
    }

    /**
     * One more than the list for the add row, so an empty or null list still shows that row.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1

    override fun submitList(list: List<CreditCardUi>?) {
        // A full redraw is needed because the header shifts every card by one, so ListAdapter's
        // own change notifications would land one row too high.
        super.submitList(list) { notifyDataSetChanged() }
    }

    override fun submitList(list: List<CreditCardUi>?, commitCallback: Runnable?) {
        super.submitList(list) {
            notifyDataSetChanged()
            commitCallback?.run()
        }
    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates it directly.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) R.layout.paymentnew_credit_card_header_item else R.layout.paymentnew_credit_card_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            holder.itemView.setOnClickListener { onAddClick() }
            return
        }
        // Position 1 holds the list's first card.
        val card = getItem(position - 1)
        holder.itemView.findViewById<RadioButton>(R.id.card_selected).apply {
            text = context.getString(R.string.donation_card_row, card.cardNumber, card.holderName)
            isChecked = card == selectedCreditCard
            setOnClickListener {
                // All rows are redrawn so that the previously checked one is cleared.
                selectedCreditCard = card
                notifyDataSetChanged()
            }
        }
        holder.itemView.findViewById<android.view.View>(R.id.card_remove).setOnClickListener { onRemove(card) }
    }

    private object SameCard : DiffUtil.ItemCallback<CreditCardUi>() {
        override fun areItemsTheSame(oldItem: CreditCardUi, newItem: CreditCardUi) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CreditCardUi, newItem: CreditCardUi) = oldItem == newItem
    }
}
