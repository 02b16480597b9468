/*
 * Fetches the home content in one suspending call to the home feed repository.
 */
package homeusecase

import br.com.velrerix.common.model.Result
import homemodel.Home
import repository.HomeFeedRepository

class HomeUseCase(private val repository: HomeFeedRepository) {

    suspend operator fun invoke(): Result<Home> = repository.getHome()
}
