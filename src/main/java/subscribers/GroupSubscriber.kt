package subscribers

import android.util.Log
import common.Commons
import events.ConfigResetEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Notes that the app's group was forgotten; the launcher looks it up again.
 */
class GroupSubscriber {

    @Subscribe
    fun onConfigReset(event: ConfigResetEvent) {
        Log.i(Commons.getClassTag(GroupSubscriber::class.java), "group reset")
    }
}
