package br.com.velrerix.presentation.donation

/** The kinds of a donation's success: by billet, pix or card. */
enum class DonationSuccessUIComponents {
    BILLET,
    PIX,
    CREDIT_CARD,
}
