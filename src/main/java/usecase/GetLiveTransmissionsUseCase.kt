package usecase

import app.journey.LiveItem
import br.com.velrerix.common.model.Result
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import repository.HomeRepository

/**
 * The page of transmissions after the one [meta] describes (the first when null).
 */
class GetLiveTransmissionsUseCase(private val repository: HomeRepository) {

    suspend fun execute(meta: CellMaterialsPageMeta?): Result<CellMaterialsPage<LiveItem>> = repository.getLiveVideos(meta)
}
