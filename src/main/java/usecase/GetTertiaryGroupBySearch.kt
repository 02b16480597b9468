package usecase

import app.wellelix.WelleLixSearch
import br.com.velrerix.common.model.Result
import config.AppConfig
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import repository.WelleLixRepository

/**
 * The churches of the app's subgroup (kept in AppConfig) whose name or address holds the query, a
 * page at a time: [page] is the meta of the page loaded last, null for the first one.
 */
class GetTertiaryGroupBySearch(private val repository: WelleLixRepository) {

    suspend operator fun invoke(query: String, page: CellMaterialsPageMeta?): Result<CellMaterialsPage<WelleLixSearch>> {
        val subgroup = AppConfig.getInstance().group
            ?: return Result.Error(Result.Error.Type.GENERIC, "no subgroup kept for the app")
        val offset = page?.let { it.offset + it.limit } ?: 0
        return when (val result = repository.retrieveTertiaryGroupsBy(query, subgroup.id.toInt(), offset)) {
            is Result.Success -> result.data?.let { Result.Success(it) } ?: Result.Error(Result.Error.Type.GENERIC)
            is Result.Error -> result
        }
    }
}
