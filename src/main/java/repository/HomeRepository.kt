/*
 * Fetches live-video pages, with an optional page meta, and the live home screen data, each
 * wrapped in a Result.
 */
package repository

import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import app.journey.LiveHome
import app.journey.LiveItem
import br.com.velrerix.common.model.Result

interface HomeRepository {

    suspend fun getLiveVideos(meta: CellMaterialsPageMeta?): Result<CellMaterialsPage<LiveItem>>

    suspend fun getLiveHome(): Result<LiveHome>
}
