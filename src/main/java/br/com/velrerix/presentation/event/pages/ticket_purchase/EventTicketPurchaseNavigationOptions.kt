package br.com.velrerix.presentation.event.pages.ticket_purchase

/**
 * The steps of a ticket purchase (choosing tickets, the holders' fields, payment), going back, buying,
 * and a step refused.
 */
enum class EventTicketPurchaseNavigationOptions {
    SELECT_TICKETS_FRAGMENT,
    INFORMATION_FRAGMENT,
    PAYMENT_FRAGMENT,
    BACK,
    BUY_TICKETS,
    VALIDATION_ERROR
}
