package navigation

import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions

/**
 * Where the calendar of events leads, with what it opens (the Event of a detail).
 */
class NavigationEvent(
    val option: EventCalendarNavigationOptions,
    val data: Any?,
)
