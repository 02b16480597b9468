/*
 * Loads a Home either for a given trail id or for the current trail, with each result wrapped in a
 * Result.
 */
package repository

import homemodel.Home
import br.com.velrerix.common.model.Result

interface ConfigRepository {

    suspend fun getTrailById(trailId: Int): Result<Home>

    suspend fun getCurrentTrail(): Result<Home>
}
