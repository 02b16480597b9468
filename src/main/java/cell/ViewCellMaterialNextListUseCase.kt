package cell

import br.com.velrerix.common.model.Result
import cellmaterial.CellMaterial
import paging.CellMaterialsPage
import repository.CellRepository

/**
 * A page of the cell's materials after the current one, from [offset] (the page's nextPageId).
 */
class ViewCellMaterialNextListUseCase(private val repository: CellRepository) {

    suspend fun execute(cellId: Long, offset: Long = 0): Result<CellMaterialsPage<CellMaterial>> =
        repository.getMaterials(cellId, "next", PAGE_SIZE, offset)

    private companion object {
        const val PAGE_SIZE = 10
    }
}
