package preachcategory

import app.mapper.Mapper
import app.mapper.response.MetaResponseMapper
import br.com.velrerix.data.network.model.base.MetaResponse
import paging.CellMaterialsPageMeta

/**
 * The paging part of the categories' answer.
 */
class PreachCategoryResponseMapper : Mapper<MetaResponse, CellMaterialsPageMeta> by MetaResponseMapper()
