package usecase

import br.com.velrerix.domain.model.download.DownloadFolderContent
import kotlinx.coroutines.flow.Flow
import repository.DownloadRepository

class DownloadHomeFlowUseCase(private val repository: DownloadRepository) {

    /**
     * A page of the folder's files (no folder: the top level) with its sub-folders; categories,
     * when given, keep the files of any of them.
     */
    operator fun invoke(limit: Int, offset: Int, folderId: Long?, categories: List<Int>?): Flow<DownloadFolderContent> =
        repository.observeDownloadSummary(limit, offset, folderId, categories)
}
