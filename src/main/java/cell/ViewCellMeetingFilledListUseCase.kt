package cell

import br.com.velrerix.common.model.Result
import model.MeetingDetail
import paging.CellMaterialsPage
import repository.CellRepository

/**
 * A page of the meetings of a cell that have a report or were cancelled, the latest first.
 */
class ViewCellMeetingFilledListUseCase(private val repository: CellRepository) {

    suspend fun execute(cellId: Long, limit: Int, offset: Int): Result<CellMaterialsPage<MeetingDetail>> =
        repository.getMeetings(cellId, "filled", limit, offset)
}
