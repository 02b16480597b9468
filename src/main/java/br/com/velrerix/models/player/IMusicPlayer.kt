package br.com.velrerix.models.player

/**
 * A player of one [Media] at a time: prepared ([prepare], then PREPARED or FAIL_PREPARED), played,
 * paused, sought and stopped; [progress] and [duration] in milliseconds. Its observers are told
 * each status.
 */
interface IMusicPlayer {
    val preparedMedia: Media?
    val playerStatus: MediaPlayerStatus
    val progress: Int
    val duration: Int

    fun registerObserver(observer: MediaPlayerObserver)
    fun removeObserver(observer: MediaPlayerObserver)
    fun prepare(media: Media, autoStart: Boolean = true)
    fun play()
    fun pause()
    fun stop()
    fun seekTo(position: Int)
}
