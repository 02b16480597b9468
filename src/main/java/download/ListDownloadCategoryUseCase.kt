/*
 * Gives the download categories as a flow of pages, passing null for both of the repository's
 * arguments.
 */
package download

import br.com.velrerix.domain.model.download.DownloadCategory
import kotlinx.coroutines.flow.Flow
import paging.CellMaterialsPage
import repository.DownloadRepository

class ListDownloadCategoryUseCase(private val repository: DownloadRepository) {

    /**
     * All the categories.
     */
    operator fun invoke(): Flow<CellMaterialsPage<DownloadCategory>> = repository.observeDownloadCategories(null, null)
}
