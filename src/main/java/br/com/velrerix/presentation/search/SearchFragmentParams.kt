package br.com.velrerix.presentation.search

import br.com.velrerix.domain.model.search.SearchType

/**
 * Which history the search list shows, and who hears a pick.
 */
class SearchFragmentParams(
    val searchType: SearchType,
    val callback: SearchCallback,
)
