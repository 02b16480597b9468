/*
 * Streams journey trails, each emission wrapped in a Resource.
 */
package repository

import resource.Resource
import br.com.velrerix.domain.model.journey.JourneyTrail
import kotlinx.coroutines.flow.Flow

interface JourneyRepository {

    fun observeJourneyTrails(): Flow<Resource<List<JourneyTrail>>>
}
