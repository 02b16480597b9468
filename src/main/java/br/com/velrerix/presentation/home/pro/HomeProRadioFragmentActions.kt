package br.com.velrerix.presentation.home.pro

/**
 * The commands the radio view model hands to its fragment, which drives the player.
 */
enum class HomeProRadioFragmentActions {
    NONE,
    PLAY,
    PAUSE,
    NEXT_RADIO,
    PREVIOUS_RADIO,
}
