/*
 * Lists the kinds of event filter, each carrying the string resource that EventFilter.resolveName
 * falls back to when a filter has no name of its own.
 */
package br.com.velrerix.presentation.event.pages.filter

import br.com.velrerix.lagoinha.R

/**
 * Constant names are what EventFilter writes into a Parcel and reads back with valueOf, so
 * renaming one breaks reading back filters held in Intents.
 */
enum class EventFilterType(val nameResourceId: Int?) {
    TODAY(R.string.event_filter_item_today),
    THIS_WEEK(R.string.event_filter_item_this_week),
    THIS_MONTH(R.string.event_filter_item_this_month),
    NEXT_MONTH(R.string.event_filter_item_next_month),
    DATE(R.string.event_filter_item_date),
    FROM_MONTH(R.string.event_filter_item_from_month),
    NEXT(R.string.event_filter_item_next),
    ALL(R.string.event_filter_item_all),

    PAY_TO_PARTICIPATE(R.string.event_filter_item_pay_to_participate),
    WITH_SUBSCRIPTION(R.string.event_filter_item_with_subscription),
    FREE_TO_PARTICIPATE(R.string.event_filter_item_free_to_participate),
    HIGHLIGHTED(R.string.event_filter_item_highlighted),

    CATEGORY(R.string.event_filter_item_category),
    INCLUDE_LIVE(R.string.event_filter_item_include_live),
    AGENDA_ENABLED(R.string.event_filter_item_agenda_enabled)
}
