package usecase

import br.com.velrerix.common.model.Result
import repository.CellRepository

/**
 * reason: "holiday", "personal_reason" or "other", which needs a reasonText.
 */
class CancelCellMeetingUseCase(private val repository: CellRepository) {

    suspend operator fun invoke(meetingId: Int, reason: String, reasonText: String?): Result<Unit> =
        repository.cancelMeeting(meetingId, reason, reasonText)
}
