package cell

import br.com.velrerix.common.model.Result
import model.MeetingDetail
import paging.CellMaterialsPage
import repository.CellRepository

/**
 * A page of all the meetings of a cell, the latest first.
 */
class ViewCellMeetingAllListUseCase(private val repository: CellRepository) {

    suspend fun execute(cellId: Long, limit: Int, offset: Int): Result<CellMaterialsPage<MeetingDetail>> =
        repository.getMeetings(cellId, null, limit, offset)
}
