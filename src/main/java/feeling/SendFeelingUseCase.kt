package feeling

import app.tracking.TrackingEvent
import kotlinx.coroutines.flow.Flow
import repository.TrackingRepository

class SendFeelingUseCase(private val repository: TrackingRepository) {

    /**
     * Emits the feeling as the backend keeps it (with its id).
     */
    operator fun invoke(feeling: TrackingEvent): Flow<TrackingEvent> = repository.observeEntry(feeling)
}
