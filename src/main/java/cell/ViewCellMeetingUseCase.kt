/*
 * Fetches one meeting's detail by its id from CellRepository and returns the repository's Result
 * unchanged.
 */
package cell

import br.com.velrerix.common.model.Result
import model.MeetingDetail
import repository.CellRepository

class ViewCellMeetingUseCase(private val repository: CellRepository) {

    suspend operator fun invoke(id: Int): Result<MeetingDetail> = repository.getMeeting(id)
}
