package br.com.velrerix.presentation.preach.pages.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import filter.Filter

/**
 * One choice of the filter screen and whether it is selected.
 */
class FilterItem(val filter: Filter<Any>) {
    private val mutableSelected = MutableLiveData(false)
    val selected: LiveData<Boolean> = mutableSelected

    fun select() {
        mutableSelected.value = true
    }

    fun clear() {
        mutableSelected.value = false
    }
}
