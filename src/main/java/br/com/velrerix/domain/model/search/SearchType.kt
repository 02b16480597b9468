package br.com.velrerix.domain.model.search

/**
 * Where a search was made; each keeps its own history.
 */
enum class SearchType {
    DOWNLOADS,
    PREACHES,
}
