package br.com.velrerix.presentation.donation

import br.com.velrerix.lagoinha.R

/**
 * A donation sent: by billet or pix (then with the billet's or the pix's address and the code the
 * donor copies, [billetNumber]) or by card. A billet or pix with its code is told with a message
 * of its own, one without a code with a plain thanks.
 */
data class DonationOptionItem(
    val billetSuccess: Boolean,
    val pixSuccess: Boolean,
    val billetUrl: String? = null,
    val billetNumber: String? = null,
    val successType: DonationSuccessUIComponents,
) : DonationSuccessUI {

    override val hasCustomMessage: Boolean get() = (billetSuccess || pixSuccess) && billetNumber != null

    override val isSimpleSuccess: Boolean get() = (billetSuccess || pixSuccess) && billetNumber == null

    override val imageResId: Int
        get() = if (successType == DonationSuccessUIComponents.CREDIT_CARD) R.drawable.ic_loading_credit_card else R.drawable.ic_loading_billet
}
