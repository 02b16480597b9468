/*
 * Wraps an EventCategory with a selected flag held in LiveData, so adapters can observe the
 * category and redraw when a tap or [clear] changes it.
 */
package br.com.velrerix.presentation.event.model

import androidx.lifecycle.MutableLiveData
import app.event.EventCategory
import br.com.velrerix.presentation.event.pages.filter.EventFilterType

/**
 * A category of the event filter screen, chosen or not.
 */
class EventCategoryItem(category: EventCategory, selected: Boolean) {
    val filterId: Int = category.id
    val name: String = category.name
    val type = EventFilterType.CATEGORY
    val selected: MutableLiveData<Boolean> = MutableLiveData(selected)

    fun clear() {
        selected.value = false
    }
}
