/*
 * Pairs a list navigation option with an untyped payload that readers must cast.
 */
package br.com.velrerix.presentation.event.pages.list

class EventListNavigationState(
    val option: EventListNavigationOptions,
    val payload: Any?,
)
