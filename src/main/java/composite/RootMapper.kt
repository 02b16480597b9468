package composite

import adapter.ListMappingAdapter
import app.mapper.response.PagedListResponseMapperImpl
import br.com.velrerix.data.network.model.preach.PreachCategoryResponse
import br.com.velrerix.domain.model.preach.PreachCategory

/** Named only by the mapper module, which builds it with these two mappers. */
class RootMapper(
    private val listMapper: ListMappingAdapter<PreachCategoryResponse, PreachCategory>,
    private val pagedMapper: PagedListResponseMapperImpl<Any?, Any?>,
)
