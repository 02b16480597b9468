package br.com.velrerix.presentation.event.pages.list

/**
 * The list screen's own navigation: none so far.
 */
enum class EventListNavigationOptions {
    IDLE
}
