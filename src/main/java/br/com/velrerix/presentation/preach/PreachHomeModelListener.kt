/*
 * Callback through which home list items report the preach that was picked.
 */
package br.com.velrerix.presentation.preach

import br.com.velrerix.domain.model.preach.Preach

interface PreachHomeModelListener {
    fun onPreachSelected(preach: Preach)
}
