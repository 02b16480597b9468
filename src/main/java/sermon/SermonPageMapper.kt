package sermon

import app.mapper.Mapper
import app.mapper.response.MetaResponseMapper
import br.com.velrerix.data.network.model.base.MetaResponse
import paging.CellMaterialsPageMeta

/**
 * The paging part of a series list.
 */
class SermonPageMapper : Mapper<MetaResponse, CellMaterialsPageMeta> by MetaResponseMapper()
