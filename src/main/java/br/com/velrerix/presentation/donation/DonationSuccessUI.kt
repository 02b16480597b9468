package br.com.velrerix.presentation.donation

import androidx.annotation.DrawableRes

/**
 * How a donation's success is told: with a message of its own (a billet or pix to pay), as a
 * plain thanks, or else as an approved card payment the donor may share; with its image.
 */
interface DonationSuccessUI {
    val hasCustomMessage: Boolean
    val isSimpleSuccess: Boolean

    @get:DrawableRes
    val imageResId: Int
}
