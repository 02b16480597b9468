/*
 * Implements the event repository over EventService. Most methods go through call, which wraps the
 * value in Result.Success inside safeApiCall. updateEvent reads the Response itself, so a refused
 * purchase keeps both its status and the backend's message. Paged answers become CellMaterialsPage
 * through page, which maps only the meta. searchEvents builds a query map from its optional
 * filters and then adds the paging pairs taken from the cursor string.
 */
package br.com.velrerix.data.repository

import app.event.Event
import app.event.EventCategory
import app.event.EventGroup
import app.event.EventRequest
import app.event.EventResponse
import app.event.EventTicket
import app.event.EventTicketTransaction
import app.event.EventUpdateRequest
import app.event.TicketType
import app.mapper.Mapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.base.MetaResponse
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.service.EventService
import br.com.velrerix.data.network.util.safeApiCall
import com.google.gson.JsonParser
import java.io.File
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import repository.EventRepository
import retrofit2.HttpException
import retrofit2.Response

/**
 * The events, their categories and tickets, and the signed-in person's purchases. The repository's
 * names are kept as the interface gives them: getEventsByGroup is a ticket's buyer information,
 * createEvent sends a file for a ticket field, updateEvent buys tickets and
 * getEventTransactionList takes a page's limit and offset.
 */
class EventRepositoryImpl(
    private val eventService: EventService,
    private val metaMapper: Mapper<MetaResponse, CellMaterialsPageMeta>,
) : EventRepository {

    override suspend fun getEventsByGroup(groupId: Int): Result<List<EventGroup>> =
        call { eventService.getBuyerInfo(groupId) }

    /**
     * The file is sent as the multipart field "file" with its own name. The content type is
     * guessed from the name's extension, so "photo.png" gives image/png, and a name with no known
     * extension falls back to application/octet-stream.
     */
    override suspend fun createEvent(createEventRequest: EventRequest): Result<EventResponse> = call {
        val file = File(createEventRequest.path)
        val type = (URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream").toMediaType()
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type))
        eventService.upload(createEventRequest.eventId, part)
    }

    /**
     * A success status with no body also goes to httpError, so the caller never gets a Success
     * without a transaction.
     */
    override suspend fun updateEvent(updateEventRequest: EventUpdateRequest): Result<EventTicketTransaction> = safeApiCall {
        val response = eventService.buyTickets(updateEventRequest.eventId, updateEventRequest)
        val body = response.body()
        if (response.isSuccessful && body != null) Result.Success(body) else httpError(response)
    }

    override suspend fun getCategoryList(): Result<CellMaterialsPage<EventCategory>> =
        call { page(eventService.getCategories()) }

    override suspend fun getEvent(eventId: Int): Result<Event> = call { eventService.getEvent(eventId) }

    override suspend fun getEventTransactionList(eventId: Int, groupId: Int): Result<CellMaterialsPage<EventTicketTransaction>> =
        call { page(eventService.getTransactions(eventId, groupId)) }

    override suspend fun postCancelEventTransaction(transactionId: Int): Result<Unit> = call {
        // The status is checked by hand because a Response does not throw on its own; on success
        // the block yields Unit and becomes Success(Unit).
        val response = eventService.cancelTransaction(transactionId)
        if (!response.isSuccessful) throw HttpException(response)
    }

    override suspend fun getEventTransaction(transactionId: Int) = call { eventService.getTransaction(transactionId) }

    override suspend fun getEventTicket(ticketId: Int) = call { eventService.getTicket(ticketId) }

    /**
     * Only the objects are returned; the answer's meta is dropped.
     */
    override suspend fun getTicketTypes(eventId: Int): Result<List<TicketType>> =
        call { eventService.getTicketTypes(eventId).objects }

    /** Each filter given goes as a query parameter; the cursor is the page ("limit=15&offset=30"). */
    override suspend fun searchEvents(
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
    ): Result<CellMaterialsPage<Event>> = call {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // callers. Locale.ROOT keeps the digits ASCII. Dates are written in the JVM's default time
        // zone with no offset, to whole seconds.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
        // Filters that are null are dropped, and so are a groupId of 0 or below and an empty
        // category list. Booleans go as "true" or "false". Categories [3, 7] go as "3,7". The
        // linked map keeps the keys in the order written here.
        val query = linkedMapOf(
            "group" to groupId.takeIf { it > 0 },
            "filter_type" to filterType,
            "is_registered" to filterIsRegistered,
            "is_open" to filterIsOpen,
            "is_paid" to filterIsPaid,
            "start_date__gte" to startDateBegin?.let(format::format),
            "start_date__lte" to startDateEnd?.let(format::format),
            "end_date__gte" to endDateBegin?.let(format::format),
            "end_date__lte" to endDateEnd?.let(format::format),
            "without_activity" to withoutActivity,
            "without_subgroup" to withoutSubgroup,
            "category" to categories?.takeIf { it.isNotEmpty() }?.joinToString(","),
            "send_email" to filterSendEmail,
            "show_on_feed" to filterShowOnFeed,
            "is_visible" to filterIsVisible,
            "updated_after" to updatedAfter?.let(format::format),
            "is_deleted" to isDeleted,
            "randomize" to randomize,
            "sortable" to sortable,
        ).filterValues { it != null }.mapValues { it.value.toString() }.toMutableMap()
        // The cursor "limit=15&offset=30" adds limit "15" and offset "30". A piece with no "=" is
        // skipped, and split with limit 2 keeps any further "=" inside the value. A cursor key
        // overwrites a filter key of the same name.
        cursor?.split("&")?.map { it.split("=", limit = 2) }?.filter { it.size == 2 }?.forEach { query[it[0]] = it[1] }
        page(eventService.searchEvents(query))
    }

    /**
     * The objects pass through unmapped; only the meta is converted.
     */
    private fun <T> page(response: PagedListResponse<T>) = CellMaterialsPage(metaMapper.map(response.meta), response.objects)

    private suspend fun <T> call(block: suspend () -> T): Result<T> = safeApiCall { Result.Success(block()) }

    /** The error answer's {"message": ...}, when it has one, with the status. */
    private fun httpError(response: Response<*>): Result.Error {
        // The error body is read once here. A missing body, text that is not JSON, a JSON value
        // that is not an object, or a missing "message" key all make runCatching give a null
        // message, while the status is still kept.
        val message = runCatching {
            JsonParser.parseString(response.errorBody()?.string()).asJsonObject.get("message").asString
        }.getOrNull()
        return Result.Error(Result.Error.Type.HTTP, message, response.code())
    }
}
