package download

import br.com.velrerix.domain.model.download.Download
import kotlinx.coroutines.flow.Flow
import repository.DownloadRepository

/**
 * Asks for a download: the answer carries the file (or link) to open, or, when the download is
 * subscription-limited and no plan was given, the plans to choose from.
 */
class CountDownloadFlowUseCase(private val repository: DownloadRepository) {

    operator fun invoke(downloadId: Int, canBeDeleted: Boolean): Flow<Download> = count(downloadId, canBeDeleted, null)

    fun count(downloadId: Int, canBeDeleted: Boolean, planId: Int?): Flow<Download> =
        repository.observeDownload(downloadId, canBeDeleted, planId)
}
