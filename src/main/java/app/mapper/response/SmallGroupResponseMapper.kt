/*
 * Copies a small group response's id, name, resource URI and image into the SmallGroup model
 * unchanged; no field is converted or defaulted.
 */
package app.mapper.response

import app.mapper.Mapper
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.domain.model.smallgroup.SmallGroup

class SmallGroupResponseMapper : Mapper<SmallGroupResponse, SmallGroup> {

    override fun map(input: SmallGroupResponse): SmallGroup {
        return SmallGroup(
            id = input.id,
            name = input.name,
            resourceUri = input.resourceUri,
            image = input.image
        )
    }
}
