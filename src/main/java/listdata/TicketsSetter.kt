package listdata

/** A list that shows the tickets its layout hands it. */
interface TicketsSetter<T> {
    fun setTickets(data: T)
}
