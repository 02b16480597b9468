package br.com.velrerix.presentation.preach.pages.preach_home

/**
 * The sermons home: reloads what failed when the user asks to retry.
 */
interface ErrorView {
    fun onRetryClick()
}
