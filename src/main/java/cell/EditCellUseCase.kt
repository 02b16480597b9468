package cell

import repository.CellRepository
import repository.LookupRepository
import repository.NomenclatureRepository
import repository.SmallGroupRepository
import repository.UserRepository

/** Named only by the use case module, which builds it with these five dependencies. */
class EditCellUseCase(
    private val repository: CellRepository,
    private val userRepository: UserRepository,
    private val nomenclatureRepository: NomenclatureRepository,
    private val lookupRepository: LookupRepository,
    private val smallGroupRepository: SmallGroupRepository,
)
