/*
 * Shows credit cards in a RecyclerView, with an add-card header fixed at position 0. setItems
 * rebuilds the backing list from a header placeholder plus the given cards, then redraws every
 * row. Each position's view type is a layout resource, which onCreateViewHolder uses to pick the
 * header or card holder. Header taps call the constructor callback, and card rows hand their model
 * to data binding.
 */
package creditcard

import adapter.BindableAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.paymentnew.model.CreditCardModel
import br.com.velrerix.databinding.PaymentnewCreditCardHeaderItemBinding
import br.com.velrerix.databinding.PaymentnewCreditCardItemBinding

class CreditCardAdapter(
    private val context: Context,
    private val onAddCreditCardPressed: () -> Unit,
) : RecyclerView.Adapter<CreditCardAdapter.ViewHolder>(), BindableAdapter<List<CreditCardModel>> {

    /**
     * Empty until setItems runs, so the adapter shows nothing, not even the header, before the
     * first call. After setItems with two cards the size is 3.
     */
    private var creditCards: MutableList<CreditCardModel> = mutableListOf()
    /**
     * One shared placeholder that only occupies position 0. onBindViewHolder never binds its data.
     */
    private val headerModel = CreditCardModel(null)

    // The first position always holds the "add credit card" header
    override fun setItems(data: List<CreditCardModel>) {
        creditCards.clear()
        creditCards.add(headerModel)
        creditCards.addAll(data)

        // Redraws every row, because the list is replaced wholesale rather than diffed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(false, onAddCreditCardPressed)
        } else if (holder is CreditCardViewHolder) {
            // The header sits at index 0, so positions map straight onto the list. Position 1 is
            // the first card passed to setItems.
            holder.bind(context, creditCards[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only the header layout id selects the header holder. Every other view type gets a card
        // holder.
        return if (viewType == R.layout.paymentnew_credit_card_header_item) {
            HeaderViewHolder.create(parent)
        } else {
            CreditCardViewHolder.create(parent)
        }
    }

    override fun getItemCount(): Int = creditCards.size

    override fun getItemViewType(position: Int): Int {
        // With an empty card list the count is 1 and only the header row shows.
        return when (position) {
            0 -> R.layout.paymentnew_credit_card_header_item
            else -> R.layout.paymentnew_credit_card_item
        }
    }

    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class HeaderViewHolder(private val binding: PaymentnewCreditCardHeaderItemBinding) :
        ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                // attachToRoot is false because RecyclerView attaches the row itself.
                val binding = PaymentnewCreditCardHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return HeaderViewHolder(binding)
            }
        }

        fun bind(enabled: Boolean, onAddCreditCardPressed: () -> Unit) {
            // A new listener replaces the old one each time the header is bound.
            binding.addHeaderItem.setOnClickListener {
                onAddCreditCardPressed.invoke()
            }
        }
    }

    class CreditCardViewHolder(private val binding: PaymentnewCreditCardItemBinding) :
        ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): CreditCardViewHolder {
                val binding = PaymentnewCreditCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CreditCardViewHolder(binding)
            }
        }

        fun bind(context: Context, item: CreditCardModel) {
            binding.also {
                // Sets the layout's card variable. Data binding applies it on its next pending
                // pass, not immediately.
                it.card = item
            }
        }
    }
}
