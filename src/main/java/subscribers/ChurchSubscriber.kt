package subscribers

import events.ConfigResetEvent
import org.greenrobot.eventbus.Subscribe
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import repository.NomenclatureRepository
import java.util.Date

/**
 * The nomenclatures kept are those of the church that was forgotten: they are due again, so the
 * next screen that checks fetches the new church's.
 */
class ChurchSubscriber : KoinComponent {

    @Subscribe
    fun onConfigReset(event: ConfigResetEvent) {
        get<NomenclatureRepository>().setLastSync(Date(0))
    }
}
