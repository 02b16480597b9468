/*
 * Copies the paging metadata of a MetaResponse, namely limit, next, offset and total count,
 * unchanged into a CellMaterialsPageMeta, the form PagedListResponseMapperImpl expects from its
 * metaMapper.
 */
package app.mapper.response

import app.mapper.Mapper
import paging.CellMaterialsPageMeta
import br.com.velrerix.data.network.model.base.MetaResponse

class MetaResponseMapper :
    Mapper<MetaResponse, CellMaterialsPageMeta> {

    override fun map(input: MetaResponse): CellMaterialsPageMeta {
        return CellMaterialsPageMeta(
            limit = input.limit,
            next = input.next,
            offset = input.offset,
            totalCount = input.totalCount
        )
    }
}
