/*
 * Pages the live transmissions from GeneralService and builds the live home from its channels plus
 * the first page of transmissions. Each answer's meta is mapped into CellMaterialsPageMeta, and
 * thrown failures become a Result.Error through safeApiCall.
 */
package br.com.velrerix.data.repository

import app.journey.LiveHome
import app.journey.LiveItem
import app.mapper.Mapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.base.MetaResponse
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import repository.HomeRepository

/**
 * The live home and its pages of transmissions.
 */
class HomeRepositoryImpl(
    private val generalService: GeneralService,
    private val metaMapper: Mapper<MetaResponse, CellMaterialsPageMeta>,
) : HomeRepository {

    /**
     * The page after the one [meta] describes; the first page when there is none.
     */
    override suspend fun getLiveVideos(meta: CellMaterialsPageMeta?): Result<CellMaterialsPage<LiveItem>> = safeApiCall {
        // The previous page's limit is reused, so the page size stays the same while scrolling.
        val limit = meta?.limit ?: PAGE_SIZE
        // The next offset is the previous offset plus its limit: a meta with offset 20 and limit
        // 10 asks for offset 30, limit 10. No meta asks for offset 0 and limit PAGE_SIZE.
        val response = generalService.getTransmissions(meta?.let { it.offset + it.limit } ?: 0, limit)
        Result.Success(CellMaterialsPage(metaMapper.map(response.meta), response.objects))
    }

    override suspend fun getLiveHome(): Result<LiveHome> = safeApiCall {
        val response = generalService.getLiveHome()
        // The transmissions arrive already paged inside the live home answer, so their meta is
        // mapped the same way getLiveVideos maps it.
        val transmissions = response.transmissions
        Result.Success(LiveHome(response.channels, CellMaterialsPage(metaMapper.map(transmissions.meta), transmissions.objects)))
    }

    private companion object {
        const val PAGE_SIZE = 10L
    }
}
