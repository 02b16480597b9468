package event

import app.event.EventTicketTransaction
import app.event.EventTransactionTicket
import app.event.EventUpdateRequest
import br.com.velrerix.common.model.Result
import payment.PaymentData
import repository.EventRepository

/**
 * Buys tickets of an event: each with its holder's fields, paid as [payment] says (none when
 * nothing is to be paid). A refusal carries the backend's message and the HTTP status.
 */
class BuyEventTicketUseCase(private val repository: EventRepository) {

    suspend fun buyTicket(
        eventId: Int,
        tickets: List<EventTransactionTicket>,
        payment: PaymentData?
    ): Result<EventTicketTransaction> = repository.updateEvent(EventUpdateRequest(eventId, tickets, payment))
}
