package subscribers

import com.onesignal.OneSignal
import events.ConfigResetEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Push notifications are no longer tied to the user that was forgotten.
 */
class NotificationSubscriber {

    @Subscribe
    fun onConfigReset(event: ConfigResetEvent) {
        OneSignal.removeExternalUserId()
    }
}
