package br.com.velrerix.presentation.feeling.notification

import android.content.Context
import repository.TrackingRepository

/** Named only by the use case module, which builds it with these two dependencies. */
class FeelingNotificationManager(private val context: Context, private val repository: TrackingRepository)
