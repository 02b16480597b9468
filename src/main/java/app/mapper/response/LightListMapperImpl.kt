/*
 * Wraps the objects list of a light list response in a Resource, handing each element's conversion
 * to the injected ListMapper.
 */
package app.mapper.response

import app.mapper.ListMapper
import resource.Resource
import br.com.velrerix.data.network.model.base.BaseLightListResponse

class LightListMapperImpl<I, O>(private val listMapper: ListMapper<I, O>) :
    LightListMapper<I, O> {

    override fun map(input: BaseLightListResponse<I>): Resource<List<O>> {
        return Resource(listMapper.map(input.objects))
    }
}
