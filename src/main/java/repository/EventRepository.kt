/*
 * Gives suspending access to events: listing them by group, creating and updating them, reading
 * categories, tickets, ticket types and transactions, cancelling a transaction, and a filtered,
 * cursor-paged search. Every call returns a Result, so callers must handle the failure case rather
 * than catch exceptions.
 */
package repository

import paging.CellMaterialsPage
import app.event.Event
import app.event.EventCategory
import app.event.EventGroup
import app.event.EventRequest
import app.event.EventResponse
import app.event.EventUpdateRequest
import app.event.EventTicket
import app.event.EventTicketTransaction
import app.event.TicketType
import br.com.velrerix.common.model.Result
import java.util.Date

interface EventRepository {

    suspend fun getEventsByGroup(groupId: Int): Result<List<EventGroup>>

    suspend fun createEvent(createEventRequest: EventRequest): Result<EventResponse>

    /**
     * The update returns an EventTicketTransaction, not the updated Event, so a caller that needs
     * the event again has to call getEvent.
     */
    suspend fun updateEvent(updateEventRequest: EventUpdateRequest): Result<EventTicketTransaction>

    suspend fun getCategoryList(): Result<CellMaterialsPage<EventCategory>>

    suspend fun getEvent(eventId: Int): Result<Event>

    /**
     * Transactions are scoped to both the event and the group, and they come back as one
     * CellMaterialsPage.
     */
    suspend fun getEventTransactionList(
        eventId: Int,
        groupId: Int
    ): Result<CellMaterialsPage<EventTicketTransaction>>

    /**
     * The Result carries no data; only its success or failure tells the caller whether the
     * transaction was cancelled.
     */
    suspend fun postCancelEventTransaction(transactionId: Int): Result<Unit>

    suspend fun getEventTransaction(transactionId: Int): Result<EventTicketTransaction>

    suspend fun getEventTicket(ticketId: Int): Result<EventTicket>

    suspend fun getTicketTypes(eventId: Int): Result<List<TicketType>>

    /**
     * Only groupId and filterType are required. Each nullable argument is one optional filter, and
     * the date pairs limit start and end dates to ranges. cursor selects the page of the returned
     * CellMaterialsPage.
     */
    suspend fun searchEvents(
        groupId: Int,
        filterType: Int,
        filterIsRegistered: Boolean?,
        filterIsOpen: Boolean?,
        filterIsPaid: Boolean?,
        startDateBegin: Date?,
        startDateEnd: Date?,
        endDateBegin: Date?,
        endDateEnd: Date?,
        withoutActivity: Boolean?,
        withoutSubgroup: Boolean?,
        categories: List<Int>?,
        filterSendEmail: Boolean?,
        filterShowOnFeed: Boolean?,
        filterIsVisible: Boolean?,
        updatedAfter: Date?,
        isDeleted: Boolean?,
        randomize: Boolean?,
        sortable: Boolean?,
        cursor: String?
    ): Result<CellMaterialsPage<Event>>
}
