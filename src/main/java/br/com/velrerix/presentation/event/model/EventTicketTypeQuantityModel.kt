package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.TicketType
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.lagoinha.R

/**
 * How many tickets of one type the buyer takes. The most is the type's when the event limits its
 * tickets ([isMaxQuantityEnabled]), else none. A chosen type is shown in the app's colour.
 */
class EventTicketTypeQuantityModel(val ticketType: TicketType, isMaxQuantityEnabled: Boolean) {
    val date: String? = ticketType.date
    val maxQuantity: Int? = if (isMaxQuantityEnabled) ticketType.maxQuantity else null
    val addedQuantity: MutableLiveData<Int> = MutableLiveData(0)
    val quantity: LiveData<Int> get() = addedQuantity
    val smallGroupsState = SmallGroupsState(ticketType.smallGroups)

    /** What the tickets taken of this type cost together. */
    val price: Double get() = ticketType.price.decimal.toDouble() * (addedQuantity.value ?: 0)

    fun updateQuantity(quantity: Int) {
        addedQuantity.value = quantity
    }

    private val isChosen get() = (addedQuantity.value ?: 0) > 0

    fun backgroundColor(context: Context) = ContextCompat.getColor(context, if (isChosen) R.color.primary else R.color.white)

    fun textColor(context: Context) = ContextCompat.getColor(context, if (isChosen) R.color.white else R.color.on_surface)

    fun secondaryTextColor(context: Context) =
        ContextCompat.getColor(context, if (isChosen) R.color.white else R.color.on_surface_variant)

    class SmallGroupsState(val smallGroups: List<SmallGroup>?)
}
