package repository

import app.wellelix.Plan
import app.wellelix.WelleLix
import app.wellelix.WelleLixSearch
import br.com.velrerix.common.model.Result
import paging.CellMaterialsPage

/**
 * The churches (tertiary groups): a search by text within a subgroup, paged by offset; one church
 * by id; and the status of its plan.
 */
interface WelleLixRepository {
    suspend fun retrieveTertiaryGroupsBy(
        query: String,
        subgroupId: Int,
        offset: Long,
    ): Result<CellMaterialsPage<WelleLixSearch>?>

    suspend fun retrieveWelleLixBy(id: Long): Result<WelleLix?>

    suspend fun retrieveWelleLixPlanStatus(welleLixId: Long): Result<Plan?>
}
