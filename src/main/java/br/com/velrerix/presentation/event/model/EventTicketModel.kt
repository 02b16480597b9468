package br.com.velrerix.presentation.event.model

import androidx.lifecycle.MutableLiveData
import app.event.EventTicket
import resource.Resource

/**
 * A ticket of a purchase, with its holder's information once it is loaded.
 */
class EventTicketModel(val entity: EventTicket) {
    val buyerInfoListResponse = MutableLiveData<Resource<*>>()
}
