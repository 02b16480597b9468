/*
 * Each method wraps one JourneyService call in safeApiCall and returns the service's answer as
 * Success. There is no status check here, because the service returns the JourneyProgress itself.
 */
package br.com.velrerix.data.repository

import app.journey.JourneyProgress
import app.journey.JourneyStep
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.live.LiveReactionsRequest
import br.com.velrerix.data.network.service.JourneyService
import br.com.velrerix.data.network.util.safeApiCall
import repository.TrailRepository

/**
 * The reactions of a live transmission ([trailId] is the transmission's id): their counts, and a batch sent.
 */
class TrailRepositoryImpl(private val journeyService: JourneyService) : TrailRepository {

    override suspend fun getJourneyProgress(trailId: Long): Result<JourneyProgress> = safeApiCall {
        Result.Success(journeyService.getLiveReactions(trailId))
    }

    override suspend fun saveJourneyProgress(trailId: Long, progressSteps: List<JourneyStep>): Result<JourneyProgress> =
        safeApiCall {
            // The steps are sent wrapped in a LiveReactionsRequest, and the answer is the updated
            // JourneyProgress.
            Result.Success(journeyService.sendLiveReactions(trailId, LiveReactionsRequest(progressSteps)))
        }
}
