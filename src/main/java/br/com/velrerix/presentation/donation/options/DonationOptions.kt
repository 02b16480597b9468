package br.com.velrerix.presentation.donation.options

import br.com.velrerix.domain.model.donation.DonationType

/** The donation screen's content: the types, the highlighted ones apart, and whether to show the bank accounts. */
data class DonationOptions(
    val donations: List<DonationType>,
    val highlights: List<DonationType>,
    val hasShareSection: Boolean,
)
