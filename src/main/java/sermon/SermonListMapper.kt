package sermon

import app.mapper.Mapper
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.preach.SermonResponse
import e6.PreachItem
import paging.CellMaterialsPage
import sermonitem.SermonTagMapper

/**
 * A page of series and sermons: the paging through [pageMapper], each item's categories through
 * [tagMapper].
 */
class SermonListMapper(
    tagMapper: SermonTagMapper,
    private val pageMapper: SermonPageMapper,
) : Mapper<PagedListResponse<SermonResponse>, CellMaterialsPage<PreachItem>> {

    private val itemMapper = SermonResponseMapper(tagMapper)

    override fun map(input: PagedListResponse<SermonResponse>): CellMaterialsPage<PreachItem> =
        CellMaterialsPage(pageMapper.map(input.meta), input.objects.map(itemMapper::map))
}
