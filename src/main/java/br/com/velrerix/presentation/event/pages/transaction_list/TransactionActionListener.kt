/*
 * Declares the actions a transaction list item can ask of its host, each given that item's
 * EventTransactionListModel. EventTransactionListActivity implements all five.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import br.com.velrerix.presentation.event.model.EventTransactionListModel

interface TransactionActionListener {
    fun showCancelDialog(eventTransactionListModel: EventTransactionListModel)
    fun openEventTicketDetail(eventTicketTransactionModel: EventTransactionListModel)
    fun copyBilletDigits(eventTransactionListModel: EventTransactionListModel)
    fun openTicketSelection(eventTransactionListModel: EventTransactionListModel)
    fun copyPixDigits(eventTransactionListModel: EventTransactionListModel)
}
