package download

import br.com.velrerix.domain.model.download.Download
import kotlinx.coroutines.flow.Flow
import paging.CellMaterialsPage
import repository.DownloadRepository

class ListDownloadUseCase(private val repository: DownloadRepository) {

    /**
     * A page of downloads found by text, in any of the categories and within the folder path; a
     * null filter is not applied.
     */
    operator fun invoke(
        limit: Int,
        offset: Int,
        searchTerm: String?,
        categories: List<Int>?,
        folderPath: String?,
    ): Flow<CellMaterialsPage<Download>> = repository.observeDownloads(limit, offset, searchTerm, categories, folderPath)
}
