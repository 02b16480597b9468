package br.com.velrerix.presentation.event.model

import app.event.TicketType
import br.com.velrerix.domain.model.currency.Money

/**
 * A line of the purchase's summary: the tickets taken of one type and what they cost.
 */
class EventTicketUnitModel(val ticketType: TicketType, val quantity: Int) {
    val total = Money(ticketType.price.decimal.multiply(quantity.toBigDecimal()), ticketType.price.currency)
}
