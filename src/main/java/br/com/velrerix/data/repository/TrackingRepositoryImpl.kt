package br.com.velrerix.data.repository

import app.tracking.TrackingEvent
import br.com.velrerix.data.network.service.FeelingService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.TrackingRepository

/**
 * The feelings: a new one is sent, one with an id is updated (its testimony or prayer request).
 * An HTTP error or a failed call ends the flow with that exception.
 */
class TrackingRepositoryImpl(private val feelingService: FeelingService) : TrackingRepository {

    private var count = 0

    override fun observeEntry(info: TrackingEvent): Flow<TrackingEvent> = flow {
        val kept = info.id?.let { feelingService.updateFeeling(it, info) } ?: feelingService.sendFeeling(info)
        count++
        emit(kept)
    }

    /**
     * How many feelings were sent since the last [clear].
     */
    override fun getCount(): Int = count

    override fun clear() {
        count = 0
    }

    /**
     * Emits, one by one, the feelings kept of the same type as [main].
     */
    override fun observeEntries(main: TrackingEvent): Flow<TrackingEvent> = flow {
        feelingService.getFeelings(main.feelingType).objects.forEach { emit(it) }
    }
}
