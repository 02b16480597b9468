/*
 * Holds the pray dialog's form: a fixed feeling type, the prayer text with no initial value, and a
 * public flag that starts false.
 */
package br.com.velrerix.presentation.feeling.pages.pray

import androidx.lifecycle.MutableLiveData

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class PrayFormState(val type: FeelingTypePresentation) {
    val prayerText = MutableLiveData<String>()
    val prayerFlag = MutableLiveData(false)
}
