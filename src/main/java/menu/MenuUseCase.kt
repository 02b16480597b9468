/*
 * Fetches the institutional page group menus in one suspending call, passing the repository's
 * Result on unchanged.
 */
package menu

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import repository.InstitutionalPageRepository

class MenuUseCase(private val repository: InstitutionalPageRepository) {

    suspend fun fetchMenus(): Result<List<InstitutionalPageGroupMenu>> = repository.getInstitutionalPageMenu()
}
