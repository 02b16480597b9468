package br.com.velrerix.presentation.donation.options

/** What the donation screen shows: loading, the types, an error (HTTP or network) or nothing. */
enum class ScreenState {
    LOADING,
    LOADED,
    HTTP_ERROR,
    NETWORK_ERROR,
    EMPTY,
}
