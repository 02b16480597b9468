/*
 * Pairs a home navigation option with an untyped payload that readers must cast.
 */
package br.com.velrerix.presentation.event.pages.home

class EventHomeNavigationState(
    val option: EventHomeNavigationOptions,
    val payload: Any?,
)
