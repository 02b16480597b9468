/*
 * Turns a WelleLix search response into the WelleLixSearch model, copying id, name, address,
 * active flag and resource URI; only the URI's property name differs.
 */
package app.mapper.response

import app.mapper.Mapper
import app.wellelix.WelleLixSearch
import br.com.velrerix.data.network.model.wellelix.WelleLixSearchResponse

class WelleLixSearchResponseMapper : Mapper<WelleLixSearchResponse, WelleLixSearch> {

    override fun map(input: WelleLixSearchResponse): WelleLixSearch {
        return WelleLixSearch(
            id = input.id,
            name = input.name,
            address = input.address,
            isActive = input.isActive,
            resourceURI = input.resourceUri
        )
    }
}
