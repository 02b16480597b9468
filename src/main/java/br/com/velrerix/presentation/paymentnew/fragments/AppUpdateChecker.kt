package br.com.velrerix.presentation.paymentnew.fragments

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** What the payment sheet is told when the store has a newer app it can't update to, or can't be asked. */
interface AppUpdateListener {
    fun onUpdateNotAllowed()

    fun onUpdateNotAvailable()
}

/**
 * Asks the store whether a newer version of the app is out before a payment: an update that may
 * not be installed at once is reported as not allowed, a store that can't be asked as not
 * available; an app already up to date goes on quietly.
 */
class AppUpdateChecker(private val activity: Activity, private val listener: AppUpdateListener) {

    fun check() {
        AppUpdateManagerFactory.create(activity).appUpdateInfo
            .addOnSuccessListener(activity) { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    !info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    listener.onUpdateNotAllowed()
                }
            }
            .addOnFailureListener(activity) { listener.onUpdateNotAvailable() }
    }
}
