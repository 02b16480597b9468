package br.com.velrerix.presentation.event.pages.transaction_list

/**
 * A line of a ticket's buyer information: a field and what its holder filled in.
 */
data class BuyerInfoModel(val label: String, val value: String)
