package br.com.velrerix.presentation.live.detail

/** Takes the live screen back to its home tab. */
interface HomeListener {
    fun goHome()
}
