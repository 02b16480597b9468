package app.mapper.response

import app.mapper.Mapper
import paging.CellMaterialsPage
import br.com.velrerix.data.network.model.base.PagedListResponse

/**
 * Transforms a [PagedListResponse] to be used as a [CellMaterialsPage] object
 */
interface PagedListResponseMapper<I, O> : Mapper<PagedListResponse<I>, CellMaterialsPage<O>>
