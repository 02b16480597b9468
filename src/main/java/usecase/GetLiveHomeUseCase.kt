/*
 * Asks HomeRepository for the live home, wrapped in a Result; suspends.
 */
package usecase

import app.journey.LiveHome
import br.com.velrerix.common.model.Result
import repository.HomeRepository

class GetLiveHomeUseCase(private val repository: HomeRepository) {

    suspend fun execute(): Result<LiveHome> = repository.getLiveHome()
}
