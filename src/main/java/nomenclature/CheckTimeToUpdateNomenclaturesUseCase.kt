package nomenclature

import repository.NomenclatureRepository
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * True once a day has passed since the nomenclatures were last fetched (and before the first fetch).
 */
class CheckTimeToUpdateNomenclaturesUseCase(private val repository: NomenclatureRepository) {

    operator fun invoke(now: Date = Date()): Boolean =
        now.time - repository.getLastSync().time >= TimeUnit.DAYS.toMillis(1)
}
