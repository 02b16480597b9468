package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.JourneyService
import br.com.velrerix.domain.model.journey.JourneyTrail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.JourneyRepository
import resource.Resource

/**
 * Emits the trails once; an HTTP error or a failed call ends the flow with that exception.
 */
class JourneyRepositoryImpl(private val journeyService: JourneyService) : JourneyRepository {

    override fun observeJourneyTrails(): Flow<Resource<List<JourneyTrail>>> = flow {
        emit(Resource(journeyService.getJourneyTrails().objects))
    }
}
