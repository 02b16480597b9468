/*
 * Submits a report built from a ShareRequest and gets a ShareRequest back in the Result.
 */
package repository

import share.ShareRequest
import br.com.velrerix.common.model.Result

interface ReportRepository {

    suspend fun submitReport(data: ShareRequest): Result<ShareRequest>
}
