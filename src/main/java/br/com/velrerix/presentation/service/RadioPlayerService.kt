package br.com.velrerix.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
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

    fun getRadioPlayer(): RadioPlayer? = radioPlayer

    override fun onCreate() {
        super.onCreate()
        radioPlayer = RadioPlayer(MusicPlayer(this))
        running = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, getString(R.string.radio_player_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_media_player)
            .setContentTitle(getString(R.string.radio_player_playing))
            .build()
        startForeground(NOTIFICATION_ID, notification)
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
        private const val NOTIFICATION_ID = 8
        private var running = false

        @JvmStatic
        fun isRunning() = running
    }
}
