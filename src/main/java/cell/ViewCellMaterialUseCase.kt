package cell

import br.com.velrerix.common.model.Result
import cellmaterial.CellMaterial
import repository.CellRepository

/**
 * A material by its resource address: the one a cell names as its current material, or the one a
 * meeting used.
 */
class ViewCellMaterialUseCase(private val repository: CellRepository) {

    suspend operator fun invoke(resourceUri: String): Result<CellMaterial> = repository.getMaterial(resourceUri)

    suspend fun execute(code: String): Result<CellMaterial> = invoke(code)
}
