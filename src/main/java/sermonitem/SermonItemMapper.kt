package sermonitem

import adapter.ListMappingAdapter
import app.mapper.Mapper
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.preach.PreachResponse
import br.com.velrerix.domain.model.preach.Preach
import paging.CellMaterialsPage
import preach.PreachListMapper
import preach.PreachMapper
import preach.PreachSpeakerMapper
import preach.PreachTitleMapper

/**
 * The page of sermons a series holds.
 */
class SermonItemMapper(
    private val preachListMapper: Mapper<PagedListResponse<PreachResponse>, CellMaterialsPage<Preach>> =
        PreachListMapper(ListMappingAdapter(PreachMapper(ListMappingAdapter(PreachSpeakerMapper()), PreachTitleMapper()))),
) : Mapper<PagedListResponse<PreachResponse>, CellMaterialsPage<Preach>> by preachListMapper
