/*
 * Fetches tertiary group search pages, single WelleLix records and plan status from GroupService,
 * turning each HTTP response into a Result of domain models. Each method runs its service call
 * inside safeApiCall, checks that the response succeeded and has a body, and passes that body to
 * the matching injected mapper. Any other response becomes a GENERIC error, whether the status
 * failed or the body was empty. The class keeps no state besides its injected service and mappers,
 * so calls need no order.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.wellelix.PlanResponse
import br.com.velrerix.data.network.model.wellelix.WelleLixResponse
import br.com.velrerix.data.network.model.wellelix.WelleLixSearchResponse
import br.com.velrerix.data.network.service.GroupService
import br.com.velrerix.data.network.util.safeApiCall
import app.mapper.response.PagedListResponseMapper
import paging.CellMaterialsPage
import app.wellelix.Plan
import app.wellelix.WelleLix
import app.wellelix.WelleLixSearch
import repository.WelleLixRepository
import app.mapper.Mapper

class WelleLixRepositoryImpl(
    private val groupService: GroupService,
    private val welleLixSearchPagedMapper: PagedListResponseMapper<WelleLixSearchResponse, WelleLixSearch>,
    private val welleLixMapper: Mapper<WelleLixResponse, WelleLix>,
    private val planMapper: Mapper<PlanResponse, Plan>,
) : WelleLixRepository {
    /**
     * The query, subgroupId and offset go unchanged to the service, and the paged mapper turns the
     * body into a CellMaterialsPage.
     */
    override suspend fun retrieveTertiaryGroupsBy(
        query: String,
        subgroupId: Int,
        offset: Long,
    ): Result<CellMaterialsPage<WelleLixSearch>?> {
        return safeApiCall {
            val response = groupService.getTertiaryGroupsSearch(query, subgroupId, offset)
            // Both checks must pass before the !! below, because a successful response can still
            // have a null body.
            if (response.isSuccessful && response.body() != null) {
                Result.Success(
                    welleLixSearchPagedMapper.map(response.body()!!),
                )
            } else {
                Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }

    override suspend fun retrieveWelleLixBy(id: Long): Result<WelleLix?> {
        return safeApiCall {
            val welleLixResponse = groupService.getWelleLixBy(id)
            if (welleLixResponse.isSuccessful && welleLixResponse.body() != null) {
                Result.Success(welleLixMapper.map(welleLixResponse.body()!!))
            } else {
                Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }

    override suspend fun retrieveWelleLixPlanStatus(
        welleLixId: Long,
    ): Result<Plan?> {
        return safeApiCall {
            val planResponse = groupService.getWelleLixPlanStatus(welleLixId)

            if (planResponse.isSuccessful && planResponse.body() != null) {
                Result.Success(planMapper.map(planResponse.body()!!))
            } else {
                Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }
}
