package br.com.velrerix.presentation.search

import app.model.search.SearchHistory

/**
 * The screen hosting a search history, told which past search the user picked.
 */
interface SearchCallback {
    fun onSearchRequested(history: SearchHistory)
}
