package br.com.velrerix.presentation.home

/**
 * Which parts of the home have something to show. The starter home shows the radios as its
 * highlights, the "see more" button with the news, and the whole menu when there is neither.
 */
data class HomeState(
    val hasLastPreach: Boolean,
    val hasProPreaches: Boolean,
    val hasBanners: Boolean,
    val hasNews: Boolean,
    val hasRadios: Boolean,
    val isProVisible: Boolean,
    val isLiveVisible: Boolean,
) {
    fun hasHighlights(): Boolean = hasRadios

    fun hasSeeMore(): Boolean = hasNews

    fun isMenuExpanded(): Boolean = !hasNews && !hasRadios
}
