/*
 * Loads the institutional page menu as a list of menu groups, wrapped in a Result.
 */
package repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu

interface InstitutionalPageRepository {

    suspend fun getInstitutionalPageMenu(): Result<List<InstitutionalPageGroupMenu>>
}
