/*
 * Pairs a navigation option with an optional payload value of any type.
 */
package br.com.velrerix.presentation.event.fragments.event_list

class EventListNavigation(
    val option: EventListFragmentNavigationOptions,
    val value: Any?
)
