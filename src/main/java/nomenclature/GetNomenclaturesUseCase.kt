package nomenclature

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.nomeclature.Nomenclature
import paging.CellMaterialsPage
import repository.NomenclatureRepository

/**
 * The church's nomenclatures as the backend has them now.
 */
class GetNomenclaturesUseCase(private val repository: NomenclatureRepository) {

    suspend operator fun invoke(): Result<CellMaterialsPage<Nomenclature>> = repository.getNomenclatures()
}
