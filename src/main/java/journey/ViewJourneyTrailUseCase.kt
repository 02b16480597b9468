package journey

import repository.JourneyRepository
import repository.TrackingRepository
import repository.TrailRepository
import repository.UserRepository
import repository.PreachRepository

/** Named only by the use case module, which builds it with these five dependencies. */
class ViewJourneyTrailUseCase(
    private val repository: JourneyRepository,
    private val trailRepository: TrailRepository,
    private val trackingRepository: TrackingRepository,
    private val preachRepository: PreachRepository,
    private val userRepository: UserRepository,
)
