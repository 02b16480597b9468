package br.com.velrerix.presentation.event.fragments.event_highlighted

/**
 * Where the highlighted events lead: an event's detail, or the list of events.
 */
enum class EventHighlightedFragmentNavigationOptions {
    EVENT_DETAIL,
    EVENT_LIST
}
