package br.com.velrerix.domain.model.preach

/**
 * The media of a sermon whose play progress is kept; the name is what the backend gets.
 */
enum class PreachPlayMedia {
    AUDIO,
    VIDEO,
    TEXT,
}
