/*
 * Callback the highlighted-series rows use to report preach taps and supply their highlighted-view
 * listener.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list

import br.com.velrerix.domain.model.preach.Preach
import l9.EventHighlightedListener

interface PreachSeriesListModelListener {
    val viewState: EventHighlightedListener

    fun onPreachClick(preach: Preach, position: Int, randomKey: Int)
}
