package journey

import app.journey.JourneyProgress
import br.com.velrerix.common.model.Result
import repository.TrailRepository

/**
 * The reaction counts of the live transmission [liveId].
 */
class GetLiveReactionsUseCase(private val repository: TrailRepository) {

    suspend fun execute(liveId: Long): Result<JourneyProgress> = repository.getJourneyProgress(liveId)
}
