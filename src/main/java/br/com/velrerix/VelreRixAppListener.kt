/*
 * On every return to the foreground, forces a fresh terms-of-use check. The cast assumes the
 * application is a VelreRixApp. Moving to the background does nothing.
 */
package br.com.velrerix

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class VelreRixAppListener(val application: Application) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        (application as VelreRixApp).checkTermsOfUse(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {}
}
