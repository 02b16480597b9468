/*
 * Holds a testimony form's editable inputs as observable LiveData for one fixed feeling type.
 */
package br.com.velrerix.presentation.feeling.pages.testimony

import androidx.lifecycle.MutableLiveData

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class TestimonyFormState (
    val type: FeelingTypePresentation
) {
    val testimony = MutableLiveData<String>()
    val anonymous = MutableLiveData(false)
}
