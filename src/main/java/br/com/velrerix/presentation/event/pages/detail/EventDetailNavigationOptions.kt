package br.com.velrerix.presentation.event.pages.detail

/**
 * What an event's detail leads to: its sheets, sites, map, calendar, ticket purchase and contacts;
 * IDLE once handled.
 */
enum class EventDetailNavigationOptions {
    SEE_MORE_SPEAKER_INFO,
    SEE_MORE_SCHEDULE_INFO,
    ACCESS_SITE,
    OPEN_MAP,
    CALENDAR,
    ACCESS_EVENT_SITE,
    TICKET_PURCHASE,
    TICKET_PURCHASE_FAIL_USER_NOT_LOGGED_IN,
    OPEN_URL,
    OPEN_WHATSAPP_CHAT,
    SEND_EMAIL,
    PHONE_CALL,
    IDLE
}
