/*
 * Wraps one purchase for my tickets list. The payment codes are read once, when the model is
 * built. Every ticket detail is read live from the entity's tickets at [selectedTicketPos], so
 * moving that index changes what the getters return. The two lambdas do nothing until they are
 * assigned.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.date.DateInterval
import app.date.LocalDateValue
import app.event.EventTicket
import app.event.EventTicketTransaction
import br.com.velrerix.lagoinha.R
import java.io.Serializable

/**
 * A purchase of the list of my tickets: its billet or pix code to copy, its tickets and the one
 * chosen ([selectedTicketPos]), whose code is shown only once the purchase is paid or confirmed.
 */
class EventTransactionListModel(val entity: EventTicketTransaction) : Serializable {
    val billetDigitsRaw: String = entity.payment.billetDigits.orEmpty()
    val pixDigits: String = entity.payment.pixCode.orEmpty()
    val digitsCopied = MutableLiveData(false)
    /**
     * Each ticket gets its own model, built once here; a purchase without tickets gives an empty
     * list.
     */
    val ticketList: LiveData<List<EventTicketModel>> = MutableLiveData(entity.tickets.orEmpty().map(::EventTicketModel))
    val selectedTicketModel = MutableLiveData<EventTicketModel>()
    var selectedTicketPos = 0
    var retryLoadingBuyerInfoList: () -> Unit = {}
    var closeDialog: () -> Unit = {}

    /**
     * Null when the index falls outside the tickets or there are none; code, owner name and type
     * then fall back to null or empty.
     */
    val selectedTicket: EventTicket? get() = entity.tickets?.getOrNull(selectedTicketPos)
    val code: String? get() = selectedTicket?.qrCode

    private val startDate get() = entity.event?.startDate.orEmpty()

    /**
     * Counts the index from one: position 0 of 3 tickets gives the arguments 1 and 3.
     */
    fun getTicketPositionLabel(context: Context): String =
        context.getString(R.string.event_ticket_detail_position_label, selectedTicketPos + 1, entity.tickets.orEmpty().size)

    /**
     * Depends only on the entity's isConfirmed.
     */
    fun showQrCode() = entity.isConfirmed()

    fun getEventTitle() = entity.event?.title.orEmpty()

    /**
     * Without an end date, the interval starts and ends on the start date.
     */
    fun getFormattedDateToShowOnTicket(context: Context) =
        DateInterval(startDate, entity.event?.endDate ?: startDate).formatDisplay(context)

    fun getStartSpecificDate() = LocalDateValue(startDate).getTimeText()

    fun getLocal() = entity.event?.location.orEmpty()

    fun showTicketOwnerName() = !selectedTicket?.ownerName.isNullOrBlank()

    fun getTicketOwnerName() = selectedTicket?.ownerName.orEmpty()

    fun getTicketType() = selectedTicket?.ticketType?.name.orEmpty()
}
