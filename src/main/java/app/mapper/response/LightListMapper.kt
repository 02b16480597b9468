package app.mapper.response

import app.mapper.Mapper
import resource.Resource
import br.com.velrerix.data.network.model.base.BaseLightListResponse

/**
 * Transforms a [BaseLightListResponse] to be used as a [Resource] list object
 */
interface LightListMapper<I, O> : Mapper<BaseLightListResponse<I>, Resource<List<O>>>
