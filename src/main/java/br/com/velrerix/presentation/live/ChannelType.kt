package br.com.velrerix.presentation.live

/**
 * How a channel plays: a stream URL in the app's own player, or a YouTube video.
 */
enum class ChannelType {
    STEAMING,
    YOUTUBE,
}
