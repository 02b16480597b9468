package subscribers

import events.ConfigResetEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import repository.SearchRepository

/**
 * The searches made on this device belong to the profile that was forgotten: they go with it.
 */
class ProfileSubscriber : KoinComponent {

    @Subscribe
    fun onConfigReset(event: ConfigResetEvent) {
        runBlocking { get<SearchRepository>().clearSearchHistory() }
    }
}
