package usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.currency.Money
import model.MeetingDetail
import repository.CellRepository

/**
 * Sends (or sends again) a meeting's report; the answer is the meeting as the backend keeps it.
 */
class ReportCellMeetingUseCase(private val repository: CellRepository) {

    suspend operator fun invoke(
        id: Int,
        participants: List<CellMember>,
        visitors: List<CellMember>,
        observation: String,
        offering: Money,
    ): Result<MeetingDetail> = repository.reportMeeting(id, participants, visitors, observation, offering)
}
