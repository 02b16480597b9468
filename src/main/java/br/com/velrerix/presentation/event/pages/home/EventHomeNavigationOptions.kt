package br.com.velrerix.presentation.event.pages.home

/**
 * The events home's own navigation: none so far.
 */
enum class EventHomeNavigationOptions {
    IDLE
}
