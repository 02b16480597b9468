/*
 * Hands out the repository's stream of journey trail lists, each wrapped in a Resource, unchanged.
 */
package journey

import br.com.velrerix.domain.model.journey.JourneyTrail
import kotlinx.coroutines.flow.Flow
import repository.JourneyRepository
import resource.Resource

class GetJourneyTrailListUseCase(private val repository: JourneyRepository) {

    operator fun invoke(): Flow<Resource<List<JourneyTrail>>> = repository.observeJourneyTrails()
}
