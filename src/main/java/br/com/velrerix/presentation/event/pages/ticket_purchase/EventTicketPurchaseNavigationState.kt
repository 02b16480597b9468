package br.com.velrerix.presentation.event.pages.ticket_purchase

/**
 * A step of the purchase asked for: the page index of a step, or the Throwable of a refused step.
 */
class EventTicketPurchaseNavigationState(
    val option: EventTicketPurchaseNavigationOptions,
    val data: Any?,
)
