package e4

import app.event.TicketType

/**
 * The tickets of a purchase as analytics items: id, name and price of each.
 */
class TicketMapper {

    fun map(tickets: List<TicketType>): List<Map<String, Any>> = tickets.map {
        mapOf("item_id" to it.id, "item_name" to it.name, "price" to it.price.decimal.toDouble())
    }
}
