/*
 * Callbacks a preach list row uses to reach its host: tracking and opening a preach's detail.
 */
package br.com.velrerix.presentation.preach.fragments.preach_list

import br.com.velrerix.domain.model.preach.Preach
import l9.EventHighlightedListener

interface PreachListModelListener {
    fun getTrackingScreen(): EventHighlightedListener
    fun openPreachDetail(preach: Preach, position: Int)
}
