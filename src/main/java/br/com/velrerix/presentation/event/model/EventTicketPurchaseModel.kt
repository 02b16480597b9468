package br.com.velrerix.presentation.event.model

import androidx.lifecycle.MutableLiveData
import app.event.TicketType
import d4.InformationHelper

/**
 * One ticket being bought ([index] among those of its type; [position] of [totalCount] in the
 * purchase) with the fields its holder fills in. It is valid when every field is.
 */
class EventTicketPurchaseModel(
    val ticketType: TicketType,
    val date: String?,
    val index: Int,
    private val info: InformationHelper,
    val ticketInfoFields: List<EventTicketInfoFieldModel>?,
    val loading: MutableLiveData<Boolean>,
) {
    var totalCount = 0
    var position = 0

    val isValid: Boolean get() = ticketInfoFields.orEmpty().all { it.isValid }

    /** Fills the empty text fields with the signed-in person's own name, e-mail, CPF and phone. */
    fun useMyInformation() {
        ticketInfoFields.orEmpty().filterIsInstance<EventTicketInfoFieldInputModel>()
            .filter { it.value.isNullOrBlank() }
            .forEach { field -> info.valueOf(field.type)?.let { field.text.value = it } }
    }
}
