/*
 * Follows the same lifecycle as the media player service, but for a RadioPlayer wrapping its own
 * MusicPlayer. The player is created in onCreate, and each start foregrounds the service with its
 * own channel and notification id. Binders reach the service through getService, and onDestroy
 * stops and clears the player.
 */
package br.com.velrerix.presentation.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.player.MusicPlayer
import br.com.velrerix.models.player.RadioPlayer

/**
 * The foreground service that keeps a radio playing while the app is left: the radio widget binds to
 * it ([LocalBinder]) and drives its [RadioPlayer].
 */
class RadioPlayerService : Service() {

    inner class LocalBinder : Binder() {
        fun getService(): RadioPlayerService = this@RadioPlayerService
    }

    private val binder = LocalBinder()

    private var radioPlayer: RadioPlayer? = null

    /**
     * Returns null before onCreate and after onDestroy.
     */
    fun getRadioPlayer(): RadioPlayer? = radioPlayer

    override fun onCreate() {
        super.onCreate()
        radioPlayer = RadioPlayer(MusicPlayer(this))
        running = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startPlayerForeground(CHANNEL, R.string.radio_player_channel, R.string.radio_player_playing, NOTIFICATION_ID)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        radioPlayer?.stop()
        radioPlayer = null
        running = false
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL = "radio_player"
        /**
         * Differs from the media service's 7, so each service has its own notification.
         */
        private const val NOTIFICATION_ID = 8
        private var running = false

        @JvmStatic
        fun isRunning() = running
    }
}
