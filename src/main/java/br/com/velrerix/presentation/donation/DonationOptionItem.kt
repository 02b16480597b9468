package br.com.velrerix.presentation.donation

/**
 * A donation sent: by billet or pix (then with the billet's or the pix's address and the code the
 * donor copies, [billetNumber]) or by card.
 */
data class DonationOptionItem(
    val billetSuccess: Boolean,
    val pixSuccess: Boolean,
    val billetUrl: String? = null,
    val billetNumber: String? = null,
    val successType: DonationSuccessUIComponents,
)
