/*
 * Reads and saves the progress of a user's steps along a journey trail.
 */
package repository

import app.journey.JourneyProgress
import app.journey.JourneyStep
import br.com.velrerix.common.model.Result

interface TrailRepository {

    suspend fun getJourneyProgress(trailId: Long): Result<JourneyProgress>

    /**
     * Saving the step list returns the resulting JourneyProgress, so callers can use that value
     * without calling getJourneyProgress again.
     */
    suspend fun saveJourneyProgress(
        trailId: Long,
        progressSteps: List<JourneyStep>
    ): Result<JourneyProgress>
}
