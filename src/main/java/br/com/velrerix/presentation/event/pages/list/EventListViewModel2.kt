/*
 * Exposes list navigation state in live data, starting idle with a null payload.
 */
package br.com.velrerix.presentation.event.pages.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EventListViewModel2 : ViewModel() {
    val state = MutableLiveData(EventListNavigationState(EventListNavigationOptions.IDLE, null))
}
