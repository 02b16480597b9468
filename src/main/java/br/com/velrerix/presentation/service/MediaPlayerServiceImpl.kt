/*
 * A bound and started service that owns one music player. onCreate makes the player,
 * onStartCommand puts the service in the foreground, and binders reach the service through
 * LocalBinder. onDestroy stops and drops the player.
 */
package br.com.velrerix.presentation.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.player.IMusicPlayer
import br.com.velrerix.models.player.MusicPlayer

/**
 * The foreground service that keeps a sermon's audio playing while the app is left: the screens
 * bind to it ([LocalBinder]) and drive its [player].
 */
class MediaPlayerServiceImpl : Service() {

    inner class LocalBinder : Binder() {
        val service: MediaPlayerServiceImpl get() = this@MediaPlayerServiceImpl
    }

    private val binder = LocalBinder()

    /**
     * Null before onCreate and after onDestroy, so callers must handle null.
     */
    var player: IMusicPlayer? = null
        private set

    override fun onCreate() {
        super.onCreate()
        player = MusicPlayer(this)
        running = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startPlayerForeground(CHANNEL, R.string.media_player_channel, R.string.media_player_playing, NOTIFICATION_ID)
        // START_NOT_STICKY: if the system kills the service, it is not restarted for this start.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        player?.stop()
        player = null
        running = false
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL = "media_player"
        private const val NOTIFICATION_ID = 7
        /**
         * Shared by all instances and true from onCreate to onDestroy, which isRunning reports.
         */
        private var running = false

        fun isRunning() = running
    }
}
