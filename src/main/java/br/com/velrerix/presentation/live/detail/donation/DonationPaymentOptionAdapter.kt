/*
 * Shows donation payment options as a list of buttons, each labelled with the option's title, and
 * hands a tapped option to the callback given to the constructor. Submitted lists are diffed with
 * DonationPaymentOptionDiffCallback. Each holder is inflated once in onCreateViewHolder, and
 * onBindViewHolder passes it the current item together with the shared callback.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.presentation.donation.DonationPaymentOption
import br.com.velrerix.databinding.DonationPaymentOptionBinding

class DonationPaymentOptionAdapter(private val onClickListener: (DonationPaymentOption) -> Unit) :
    ListAdapter<DonationPaymentOption, DonationPaymentOptionAdapter.DonationPaymentOptionViewHolder>(
        DonationPaymentOptionDiffCallback()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DonationPaymentOptionViewHolder.create(parent)

    override fun onBindViewHolder(holder: DonationPaymentOptionViewHolder, position: Int) {
        holder.bind(getItem(position), onClickListener)
    }

    class DonationPaymentOptionViewHolder(private val binding: DonationPaymentOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(donationPaymentOption: DonationPaymentOption, onClickListener: (DonationPaymentOption) -> Unit) {
            binding.button.apply {
                text = donationPaymentOption.title
                // The listener is replaced on every bind, so a recycled holder reports the option
                // it shows now, not one it showed before.
                setOnClickListener { onClickListener(donationPaymentOption) }
            }
            // Runs pending binding updates immediately rather than on the next frame.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup) = DonationPaymentOptionViewHolder(
                DonationPaymentOptionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
