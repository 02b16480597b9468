package event

import app.event.EventRequest
import app.event.EventResponse
import br.com.velrerix.common.model.Result
import repository.EventRepository

/**
 * Sends the file at [path] (a photo or a document) for a ticket field of the event; the answer is
 * the address the purchase then names.
 */
class UploadEventTicketInfoFieldFileUseCase(private val repository: EventRepository) {

    suspend fun upload(path: String, eventId: Int): Result<EventResponse> = repository.createEvent(EventRequest(eventId, path))
}
