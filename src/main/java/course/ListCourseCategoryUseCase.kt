package course

import br.com.velrerix.data.network.service.GeneralService
import repository.UserRepository

/** Named only by the use case module, which builds it with these two dependencies. */
class ListCourseCategoryUseCase(private val generalService: GeneralService, private val userRepository: UserRepository)
