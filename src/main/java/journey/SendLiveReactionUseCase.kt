package journey

import app.journey.JourneyProgress
import app.journey.JourneyStep
import br.com.velrerix.common.model.Result
import repository.TrailRepository

/**
 * Sends a batch of reactions of the live transmission [liveId]; the answer holds the counts with them.
 */
class SendLiveReactionUseCase(private val repository: TrailRepository) {

    suspend fun execute(liveId: Long, reactions: List<JourneyStep>): Result<JourneyProgress> =
        repository.saveJourneyProgress(liveId, reactions)
}
