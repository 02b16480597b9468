package br.com.velrerix.presentation.home

/**
 * A banner of the home carousel: its picture and the page it opens.
 */
data class BannerUI(
    val id: Int,
    val image: String?,
    val url: String?,
)
