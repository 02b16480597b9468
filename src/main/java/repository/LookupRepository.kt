/*
 * Sends a raw string body and gets back a Subgroup in a Result.
 */
package repository

import app.model.subgroup.Subgroup
import br.com.velrerix.common.model.Result

interface LookupRepository {

    suspend fun fetchLookup(body: String): Result<Subgroup>
}
