package preachcategory

import app.mapper.response.PagedListResponseMapper
import app.mapper.response.PagedListResponseMapperImpl
import br.com.velrerix.data.network.model.preach.PreachCategoryResponse
import br.com.velrerix.domain.model.preach.PreachCategory

/**
 * A page of sermon categories: the paging through [responseMapper], the categories through
 * [listMapper].
 */
class PreachCategoryMapper(
    listMapper: PreachCategoryListMapper,
    responseMapper: PreachCategoryResponseMapper,
) : PagedListResponseMapper<PreachCategoryResponse, PreachCategory> by PagedListResponseMapperImpl(responseMapper, listMapper)
