package br.com.velrerix.presentation.event.pages.calendar

/**
 * Where the calendar of events leads: an event's detail.
 */
enum class EventCalendarNavigationOptions {
    EVENT_DETAIL
}
