package br.com.velrerix.presentation.event.adapters

/** The buyer information of the ticket shown alone in its dialog. */
class TicketDetailItemAdapter : BuyerInfoAdapter()
