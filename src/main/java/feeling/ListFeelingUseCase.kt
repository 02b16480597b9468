package feeling

import app.tracking.TrackingEvent
import kotlinx.coroutines.flow.Flow
import repository.TrackingRepository

class ListFeelingUseCase(private val repository: TrackingRepository) {

    /**
     * The feelings kept of the same type as [main].
     */
    operator fun invoke(main: TrackingEvent): Flow<TrackingEvent> = repository.observeEntries(main)
}
