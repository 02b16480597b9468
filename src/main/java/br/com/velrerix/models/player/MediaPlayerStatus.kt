package br.com.velrerix.models.player

/**
 * Where a player (radio or preach audio) is: free, loading, prepared, playing, paused, stopped,
 * moved to another radio, at the end of the media, or failed to prepare.
 */
enum class MediaPlayerStatus {
    FREE,
    LOADING,
    PREPARED,
    PLAYING,
    PAUSED,
    STOPPED,
    CHANGED_RADIO,
    ENDED,
    FAIL_PREPARED,
}
