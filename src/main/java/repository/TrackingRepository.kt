/*
 * Streams tracking events and offers synchronous calls to count and clear the stored entries.
 */
package repository

import app.tracking.TrackingEvent
import kotlinx.coroutines.flow.Flow

/**
 * getCount and clear are not suspending, so they run on the caller's thread.
 */
interface TrackingRepository {
  fun observeEntry(info: TrackingEvent): Flow<TrackingEvent>
  fun getCount(): Int
  fun clear()
  fun observeEntries(main: TrackingEvent): Flow<TrackingEvent>
}
