package br.com.velrerix.presentation.live.detail

/**
 * What the live's screens ask of the activity that hosts them: the prayer request was sent, go to
 * the registered events after accepting Jesus, go back to the live's home.
 */
interface LiveDetailHost {
    fun onPrayerRequestSent()

    fun navigateToRegisteredEvents()

    fun backToHome()
}

/** The same host under the names the accept-Jesus and donation screens use. */
typealias LiveDetailNavigation = LiveDetailHost

typealias LiveDetailNavigator = LiveDetailHost
