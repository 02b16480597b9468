package share

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContent
import repository.ReportRepository

class ShareUseCase(private val repository: ReportRepository) {

    /**
     * Has the backend make the share link of the content; the answer carries it in shareUrl.
     */
    suspend fun execute(request: ShareRequest): Result<ShareContent> = repository.submitReport(request)

    suspend operator fun invoke(request: ShareRequest): Result<ShareContent> = execute(request)
}
