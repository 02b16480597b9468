package br.com.velrerix.presentation.preach.pages.preach_series_detail

import e6.PreachItem

/**
 * A series' detail as its screen shows it: the series ([preaches], with its sermons) and its title.
 */
class PreachSeriesDetailModel(val preaches: PreachItem) {
    val title get() = preaches.title
}
