package br.com.velrerix.presentation.event.adapters

import androidx.fragment.app.FragmentManager
import listener.EventHighlightedListener

/**
 * What hosts the highlighted events: the activity's fragment manager and the listener of taps on a
 * highlighted event (the host itself takes them too).
 */
interface EventHighlightedHost : EventHighlightedListener {
    val activityFragmentManager: FragmentManager
    val listener: EventHighlightedListener
}
