/*
 * Watches one sermon series by id and returns the repository's detail flow unchanged.
 */
package preach

import e6.PreachItem
import kotlinx.coroutines.flow.Flow
import repository.PreachRepository

class ViewPreachSeriesUseCase(private val repository: PreachRepository) {

    /** The series with its sermons. */
    fun execute(seriesId: Int): Flow<PreachItem> = repository.observePreachDetail(seriesId)
}
