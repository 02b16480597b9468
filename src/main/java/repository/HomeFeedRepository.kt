/*
 * Loads the home screen's content in one suspending call, as a Result.
 */
package repository

import br.com.velrerix.common.model.Result
import homemodel.Home

interface HomeFeedRepository {

    suspend fun getHome(): Result<Home>
}
