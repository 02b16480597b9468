package subscribers

import android.util.Log
import common.Commons
import events.RegisterDoneEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Notes the start of the first session of a registered device.
 */
class SessionSubscriber {

    @Subscribe
    fun onRegisterDone(event: RegisterDoneEvent) {
        Log.i(Commons.getClassTag(SessionSubscriber::class.java), "registration done")
    }
}
