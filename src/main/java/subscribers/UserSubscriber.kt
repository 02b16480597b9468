package subscribers

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker
import events.RegisterDoneEvent
import org.greenrobot.eventbus.Subscribe
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Once the device is registered, the user update runs again, so the backend gets this device's
 * push id.
 */
class UserSubscriber : KoinComponent {

    @Subscribe
    fun onRegisterDone(event: RegisterDoneEvent) {
        WorkManager.getInstance(get<Context>()).enqueue(OneTimeWorkRequest.from(UpdateUserWorker::class.java))
    }
}
