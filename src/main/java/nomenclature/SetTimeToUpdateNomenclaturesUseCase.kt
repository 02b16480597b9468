package nomenclature

import repository.NomenclatureRepository
import java.util.Date

/**
 * Notes when the nomenclatures were fetched, from which the next fetch is a day away.
 */
class SetTimeToUpdateNomenclaturesUseCase(private val repository: NomenclatureRepository) {

    operator fun invoke(date: Date = Date()) = repository.setLastSync(date)
}
