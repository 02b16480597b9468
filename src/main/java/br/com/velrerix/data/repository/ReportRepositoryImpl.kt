package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.service.ShareService
import br.com.velrerix.data.network.util.safeApiCall
import repository.ReportRepository
import share.ShareRequest

/**
 * Shares through the backend: it makes the link, which comes back in the answer's shareUrl. A
 * failure or an empty answer is a GENERIC error, as in the other repositories.
 */
class ReportRepositoryImpl(private val shareService: ShareService) : ReportRepository {

    override suspend fun submitReport(data: ShareRequest): Result<ShareRequest> {
        return safeApiCall {
            val response = shareService.postShare(ShareContentRequest(data.section, data.contentId, data.contentName))
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result.Success(
                    data.copy(
                        contentId = body.contentId,
                        shareUrl = body.shareUrl,
                        section = body.section,
                        contentName = body.contentName,
                    )
                )
            } else {
                Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }
}
