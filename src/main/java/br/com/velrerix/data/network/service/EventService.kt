/*
 * Declares the event endpoints: search, detail, categories, ticket types, a file upload, ticket
 * purchase, and the person's transactions and tickets. Most calls return the decoded body, so an
 * HTTP error status surfaces as a thrown exception. buyTickets and cancelTransaction instead
 * return a Response, which leaves callers to check the status code and read the error body
 * themselves.
 */
package br.com.velrerix.data.network.service

import app.event.Event
import app.event.EventCategory
import app.event.EventGroup
import app.event.EventResponse
import app.event.EventTicket
import app.event.EventTicketTransaction
import app.event.EventUpdateRequest
import app.event.TicketType
import br.com.velrerix.data.network.model.base.PagedListResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit service of the backend's Event endpoints (built in [serviceModule]). The purchases and
 * tickets are the signed-in person's.
 */
interface EventService {

    /** The events of a church, by the filters (query name to value) and a page ("limit", "offset"). */
    @GET("api/v1/event/")
    suspend fun searchEvents(@QueryMap filters: Map<String, String>): PagedListResponse<Event>

    @GET("api/v1/event/{id}/")
    suspend fun getEvent(@Path("id") id: Int): Event

    @GET("api/v1/event/category/")
    suspend fun getCategories(): PagedListResponse<EventCategory>

    /**
     * Takes only the event id, yet the ticket types come wrapped in a paged list.
     */
    @GET("api/v1/event/{id}/ticket_type/")
    suspend fun getTicketTypes(@Path("id") eventId: Int): PagedListResponse<TicketType>

    /**
     * Multipart upload; the part passed in carries its own form name and content type, so callers
     * build it with MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST("api/v1/event/{id}/upload/")
    suspend fun upload(@Path("id") eventId: Int, @Part file: MultipartBody.Part): EventResponse

    /**
     * Returns the raw Response, so a refused purchase can be inspected without catching an
     * exception.
     */
    @POST("api/v1/event/{id}/transaction/")
    suspend fun buyTickets(@Path("id") eventId: Int, @Body purchase: EventUpdateRequest): Response<EventTicketTransaction>

    /**
     * Pages the transactions by limit and offset; for example, limit 20 with offset 40 asks for
     * items 41 to 60.
     */
    @GET("api/v1/event/transaction/")
    suspend fun getTransactions(@Query("limit") limit: Int, @Query("offset") offset: Int): PagedListResponse<EventTicketTransaction>

    @GET("api/v1/event/transaction/{id}/")
    suspend fun getTransaction(@Path("id") id: Int): EventTicketTransaction

    /**
     * No body is sent, and Unit discards any reply body, so only the HTTP status reaches the
     * caller.
     */
    @POST("api/v1/event/transaction/{id}/cancel/")
    suspend fun cancelTransaction(@Path("id") id: Int): Response<Unit>

    @GET("api/v1/event/ticket/{id}/")
    suspend fun getTicket(@Path("id") id: Int): EventTicket

    /**
     * Takes a ticket id, not a transaction id, and returns a plain list, not a paged one.
     */
    @GET("api/v1/event/ticket/{id}/buyer_info/")
    suspend fun getBuyerInfo(@Path("id") ticketId: Int): List<EventGroup>
}
