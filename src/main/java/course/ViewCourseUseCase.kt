package course

import br.com.velrerix.data.network.service.GeneralService

/** Named only by the use case module, which builds it with this dependency. */
class ViewCourseUseCase(private val generalService: GeneralService)
