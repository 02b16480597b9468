/*
 * Used by both player services to show a minimal, low-importance notification and enter the
 * foreground.
 */
package br.com.velrerix.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.os.Build
import androidx.core.app.NotificationCompat
import br.com.velrerix.lagoinha.R

/** Puts a player service in the foreground, with its notification [notificationId] on the channel [channel]. */
internal fun Service.startPlayerForeground(channel: String, channelName: Int, title: Int, notificationId: Int) {
    val manager = getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
    // Notification channels exist from Android O on; older versions take the notification without
    // one, and the channel id given to the builder is ignored there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        manager.createNotificationChannel(
            NotificationChannel(channel, getString(channelName), NotificationManager.IMPORTANCE_LOW)
        )
    }
    val notification = NotificationCompat.Builder(this, channel)
        .setSmallIcon(R.drawable.ic_media_player)
        .setContentTitle(getString(title))
        .build()
    // The id identifies this notification, so each service passes its own.
    startForeground(notificationId, notification)
}
