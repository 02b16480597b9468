package br.com.velrerix.models

import br.com.velrerix.presentation.payment.FlagUI
import java.io.Serializable

/**
 * A card as the payment screens hold it: the number and holder typed in, the expiration as
 * "MM/YY", the installments chosen and the card's brand.
 */
data class CreditCard(
    val id: Int?,
    val holderName: String,
    val cardNumber: String,
    val expirationDate: String,
    val installments: String,
    val flagId: FlagUI,
) : Serializable
