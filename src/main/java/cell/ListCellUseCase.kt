package cell

import repository.CellRepository
import repository.UserRepository

/** Named only by the use case module, which builds it with these two dependencies. */
class ListCellUseCase(private val repository: CellRepository, private val userRepository: UserRepository)
