/*
 * Builds one CellMaterialsPage from a paged response by passing its meta block through the
 * injected metaMapper and its objects list through the injected listMapper. Neither conversion
 * depends on the other, so either mapper can be replaced on its own.
 */
package app.mapper.response

import app.mapper.ListMapper
import app.mapper.Mapper
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import br.com.velrerix.data.network.model.base.MetaResponse
import br.com.velrerix.data.network.model.base.PagedListResponse

class PagedListResponseMapperImpl<I, O>(
    private val metaMapper: Mapper<MetaResponse, CellMaterialsPageMeta>,
    private val listMapper: ListMapper<I, O>
) : PagedListResponseMapper<I, O> {

    override fun map(input: PagedListResponse<I>): CellMaterialsPage<O> {
        return CellMaterialsPage(
            meta = metaMapper.map(input.meta),
            items = listMapper.map(input.objects)
        )
    }
}
