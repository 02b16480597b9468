package br.com.velrerix.presentation.donation.options

import android.view.View
import br.com.velrerix.databinding.FragmentDonationsBinding
import br.com.velrerix.lagoinha.R

/**
 * The donation home's states: one of loading, error (the network error has its own view), empty
 * and content shows at a time; inside the content, the highlights, the other donations and the
 * bank-account section each show or hide.
 */
object DonationsViewStates {

    fun showLoading(binding: FragmentDonationsBinding) = only(binding, binding.loadingView)

    fun showError(binding: FragmentDonationsBinding, message: String) {
        val internet = message == binding.root.context.getString(R.string.donation_type_error_options_internet)
        val state = if (internet) binding.internetErrorState else binding.errorState
        state.errorMessage.text = message
        only(binding, state.root)
    }

    fun showEmpty(binding: FragmentDonationsBinding) = only(binding, binding.emptyView)

    fun showContent(binding: FragmentDonationsBinding) = only(binding, binding.contentView)

    fun showHighlights(binding: FragmentDonationsBinding) = binding.highlightSection.shown(true)

    fun hideHighlights(binding: FragmentDonationsBinding) = binding.highlightSection.shown(false)

    fun showDonations(binding: FragmentDonationsBinding) = binding.donationSection.shown(true)

    fun hideDonations(binding: FragmentDonationsBinding) = binding.donationSection.shown(false)

    fun showShareSection(binding: FragmentDonationsBinding) = binding.bankAccountButton.shown(true)

    fun hideShareSection(binding: FragmentDonationsBinding) = binding.bankAccountButton.shown(false)

    private fun only(binding: FragmentDonationsBinding, shown: View) = with(binding) {
        listOf(loadingView, errorState.root, internetErrorState.root, emptyView, contentView).forEach { it.shown(it === shown) }
    }

    private fun View.shown(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
    }
}
