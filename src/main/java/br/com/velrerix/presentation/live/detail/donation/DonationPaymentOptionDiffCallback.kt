/*
 * Tells DiffUtil how to compare payment options: rows are matched by id, and a matched row is
 * rebound when equals reports a difference.
 */
package br.com.velrerix.presentation.live.detail.donation

import androidx.recyclerview.widget.DiffUtil
import br.com.velrerix.presentation.donation.DonationPaymentOption

class DonationPaymentOptionDiffCallback : DiffUtil.ItemCallback<DonationPaymentOption>() {
    override fun areItemsTheSame(oldItem: DonationPaymentOption, newItem: DonationPaymentOption): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DonationPaymentOption, newItem: DonationPaymentOption): Boolean {
        return oldItem == newItem
    }
}
