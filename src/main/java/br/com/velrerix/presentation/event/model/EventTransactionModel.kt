package br.com.velrerix.presentation.event.model

import androidx.lifecycle.MutableLiveData
import app.event.EventTicketTransaction
import app.event.EventTransactionPayment

/**
 * A purchase just made, as its success dialog shows it: the billet's digits to copy, and what the
 * dialog's buttons do ([closeDialog], [copyCode]).
 */
class EventTransactionModel(val entity: EventTicketTransaction) {
    val payment: EventTransactionPayment = entity.payment
    val billetDigitsRaw: String = payment.billetDigits.orEmpty()
    val digitsCopied = MutableLiveData(false)
    var closeDialog: () -> Unit = {}
    var copyCode: () -> Unit = {}
}
