/*
 * Observes one download by its id as a flow, taken straight from the repository.
 */
package download

import br.com.velrerix.domain.model.download.Download
import kotlinx.coroutines.flow.Flow
import repository.DownloadRepository

class ViewDownloadFlowUseCase(private val repository: DownloadRepository) {

    operator fun invoke(downloadId: Int): Flow<Download> = repository.observeDownloadById(downloadId)
}
