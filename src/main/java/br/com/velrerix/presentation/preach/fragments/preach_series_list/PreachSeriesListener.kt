package br.com.velrerix.presentation.preach.fragments.preach_series_list

import e6.PreachItem
import l9.EventHighlightedListener

/**
 * The series list a row belongs to: where exclusive content is explained, and what a tap opens.
 */
interface PreachSeriesListener {
    fun asListener(): EventHighlightedListener

    fun onSeriesClick(preachSeries: PreachItem, position: Int, index: Int)
}
