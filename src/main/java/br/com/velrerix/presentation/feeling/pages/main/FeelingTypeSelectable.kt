/*
 * Pairs a feeling type with an observable selection flag that starts false; select and deselect
 * post changes, which observers receive on the main thread.
 */
package br.com.velrerix.presentation.feeling.pages.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class FeelingTypeSelectable(val type: FeelingTypePresentation) {
    private val selection = MutableLiveData(false)
    val selectionLiveData: LiveData<Boolean> = selection

    fun select() {
        selection.postValue(true)
    }

    fun deselect() {
        selection.postValue(false)
    }
}
