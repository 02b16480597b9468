/*
 * Wraps one platform MediaPlayer at a time behind a status, and each change of that status is
 * pushed to the registered observers. prepare frees any earlier player, builds a new one and moves
 * from LOADING to PREPARED through the prepared listener, or to FAIL_PREPARED through the error
 * listener or a thrown exception. play, seekTo and the progress getters act only in the states
 * isReady accepts, and pause acts only while PLAYING. A play call made before preparation finishes
 * is ignored, so autoStart is the way to start as soon as the media is ready.
 */
package br.com.velrerix.models.player

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri

/**
 * [IMusicPlayer] on the platform's [MediaPlayer]: the media's resource is fetched with its token as
 * the Authorization header, prepared asynchronously and started once prepared when asked to.
 */
class MusicPlayer(private val context: Context) : IMusicPlayer {

    private val observers = mutableListOf<MediaPlayerObserver>()
    private var mediaPlayer: MediaPlayer? = null
    private var autoStart = false

    override var preparedMedia: Media? = null
        private set

    override var playerStatus = MediaPlayerStatus.FREE
        private set(value) {
            field = value
            // Observers are copied first, so one that registers or removes itself inside
            // onStatusChange does not alter the list being iterated.
            observers.toList().forEach { it.onStatusChange(value) }
        }

    /**
     * Outside the ready states this reads 0, so the MediaPlayer is queried only after it has been
     * prepared.
     */
    override val progress: Int
        get() = if (isReady()) mediaPlayer?.currentPosition ?: 0 else 0

    override val duration: Int
        get() = if (isReady()) mediaPlayer?.duration ?: 0 else 0

    /**
     * ENDED counts as ready, so after completion the position can still be read, seekTo still
     * works and play starts the media again.
     */
    private fun isReady() = playerStatus in listOf(
        MediaPlayerStatus.PREPARED, MediaPlayerStatus.PLAYING, MediaPlayerStatus.PAUSED, MediaPlayerStatus.ENDED
    )

    override fun registerObserver(observer: MediaPlayerObserver) {
        // Registering the same observer twice is a no-op, so it hears each status once.
        if (observer !in observers) observers.add(observer)
    }

    override fun removeObserver(observer: MediaPlayerObserver) {
        observers.remove(observer)
    }

    override fun prepare(media: Media, autoStart: Boolean) {
        // Any previous player is released before the new one is built, so at most one MediaPlayer
        // is held.
        release()
        // Kept on the instance because the prepared listener reads it later, asynchronously; a
        // later prepare overwrites it.
        this.autoStart = autoStart
        preparedMedia = media
        playerStatus = MediaPlayerStatus.LOADING
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            setOnPreparedListener {
                playerStatus = MediaPlayerStatus.PREPARED
                // This is MusicPlayer.play, which passes isReady because the status was just set
                // to PREPARED.
                if (this@MusicPlayer.autoStart) play()
            }
            setOnCompletionListener { playerStatus = MediaPlayerStatus.ENDED }
            setOnErrorListener { _, _, _ ->
                playerStatus = MediaPlayerStatus.FAIL_PREPARED
                // Returning true marks the error as handled, so the platform does not also call
                // the completion listener.
                true
            }
            try {
                setDataSource(context, Uri.parse(media.resource), mapOf("Authorization" to media.token))
                prepareAsync()
            } catch (e: Exception) {
                // A failure to set the source or start preparing is reported the same way as an
                // asynchronous error.
                playerStatus = MediaPlayerStatus.FAIL_PREPARED
            }
        }
    }

    override fun play() {
        if (!isReady()) return
        mediaPlayer?.start()
        playerStatus = MediaPlayerStatus.PLAYING
    }

    override fun pause() {
        if (playerStatus != MediaPlayerStatus.PLAYING) return
        mediaPlayer?.pause()
        playerStatus = MediaPlayerStatus.PAUSED
    }

    override fun seekTo(position: Int) {
        if (!isReady()) return
        // With a duration of 180000, seekTo(200000) goes to 180000 and seekTo(-5) goes to 0.
        mediaPlayer?.seekTo(position.coerceIn(0, duration))
    }

    /** Stops and lets the media go: STOPPED, then FREE. */
    override fun stop() {
        // With no player held, nothing is sent to the observers.
        if (mediaPlayer == null) return
        release()
        // Both statuses are emitted in turn, so observers see STOPPED and are left at FREE.
        playerStatus = MediaPlayerStatus.STOPPED
        playerStatus = MediaPlayerStatus.FREE
    }

    private fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        preparedMedia = null
    }
}
