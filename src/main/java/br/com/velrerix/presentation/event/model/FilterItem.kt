package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.presentation.event.pages.filter.EventFilterType

/**
 * A filter of the event filter screen that can be chosen, with the name it shows once chosen (the
 * day of a DATE filter).
 */
class FilterItem(val type: EventFilterType) {
    private var mutableName: String? = null
    val name: String? get() = mutableName

    val selected: MutableLiveData<Boolean> = MutableLiveData(false)

    fun setName(name: String?) {
        mutableName = name
    }

    fun select() {
        selected.value = true
    }

    fun clear() {
        selected.value = false
        mutableName = null
    }
}
