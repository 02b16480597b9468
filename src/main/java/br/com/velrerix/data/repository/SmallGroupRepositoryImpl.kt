package br.com.velrerix.data.repository

import app.mapper.response.PagedListResponseMapper
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.data.network.service.SmallGroupService
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.CellMaterialsPage
import repository.SmallGroupRepository
import retrofit2.HttpException

/**
 * The small groups, one page per call: [offset] and [limit] (0: all) are the numbers the interface
 * calls userId and searchTo. A failed answer ends the flow with its HttpException.
 */
class SmallGroupRepositoryImpl(
    private val smallGroupService: SmallGroupService,
    private val smallGroupPagedMapper: PagedListResponseMapper<SmallGroupResponse, SmallGroup>,
) : SmallGroupRepository {

    override fun observeSmallGroups(
        offset: Int,
        limit: Int,
        type: SmallGroupContentOf?
    ): Flow<CellMaterialsPage<SmallGroup>> = flow {
        val response = smallGroupService.getSmallGroups(type?.value, offset, limit)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        emit(smallGroupPagedMapper.map(body))
    }
}
