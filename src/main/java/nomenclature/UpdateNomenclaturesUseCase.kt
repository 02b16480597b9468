package nomenclature

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import repository.NomenclatureRepository

/**
 * Stores the nomenclatures in place of those stored before.
 */
class UpdateNomenclaturesUseCase(private val repository: NomenclatureRepository) {

    suspend operator fun invoke(nomenclatures: List<Nomenclature>) = repository.saveNomenclatures(nomenclatures)
}
