/*
 * Lists the filter options the preach-series filter screen works with, each paired with the string
 * resource used for its label.
 */
package br.com.velrerix.presentation.preach.pages.filter

import br.com.velrerix.lagoinha.R

/**
 * The id is declared nullable, but every constant here supplies a string resource, so only other
 * callers could pass null.
 */
enum class PreachSeriesFilterType(val nameResourceId: Int?) {
    AUDIO(R.string.preach_series_filter_media_type_audio),
    CATEGORY(R.string.preach_series_filter_category),
    DATE(R.string.preach_series_filter_publish_date_date_not_filled),
    LAST_MONTH(R.string.preach_series_filter_publish_date_last_month),
    PREACH(R.string.preach_series_filter_publish_type_preach),
    PREACH_SERIES(R.string.preach_series_filter_publish_type_preach_series),
    TEXT(R.string.preach_series_filter_media_type_text),
    THIS_MONTH(R.string.preach_series_filter_publish_date_this_month),
    THIS_WEEK(R.string.event_filter_item_this_week),
    VIDEO(R.string.preach_series_filter_media_type_video)
}
