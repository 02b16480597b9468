package cell

import repository.CellRepository
import repository.NomenclatureRepository

/** Named only by the use case module, which builds it with these two dependencies. */
class ListCellMaterialUseCase(
    private val repository: CellRepository,
    private val nomenclatureRepository: NomenclatureRepository,
)
