package preach

import app.mapper.ListMapper
import app.mapper.response.MetaResponseMapper
import app.mapper.response.PagedListResponseMapper
import app.mapper.response.PagedListResponseMapperImpl
import br.com.velrerix.data.network.model.preach.PreachResponse
import br.com.velrerix.domain.model.preach.Preach

/**
 * A page of sermons, each through [adapter].
 */
class PreachListMapper(adapter: ListMapper<PreachResponse, Preach>) :
    PagedListResponseMapper<PreachResponse, Preach> by PagedListResponseMapperImpl(MetaResponseMapper(), adapter)
