package br.com.velrerix.presentation.event.fragments.event_list

/**
 * Where the list of events leads: an event's detail, or the filter screen.
 */
enum class EventListFragmentNavigationOptions {
    EVENT_DETAIL,
    EVENT_FILTER
}
