/*
 * Turns a backend SermonResponse into a PreachItem, copying its fields and mapping its category
 * and small-group lists item by item.
 */
package sermon

import adapter.ListMappingAdapter
import app.mapper.Mapper
import app.mapper.response.SmallGroupResponseMapper
import br.com.velrerix.data.network.model.preach.SermonResponse
import e6.PreachItem
import sermonitem.SermonTagMapper

/**
 * One series, or one sermon (type "preach", opened in the sermon's detail), without its sermons.
 */
class SermonResponseMapper(tagMapper: SermonTagMapper = SermonTagMapper()) : Mapper<SermonResponse, PreachItem> {

    /**
     * A null list stays null rather than becoming empty, since each list is mapped only inside
     * let.
     */
    private val tagsMapper = ListMappingAdapter(tagMapper)
    private val smallGroupMapper = ListMappingAdapter(SmallGroupResponseMapper())

    /**
     * The type alone picks the destination: "preach" opens the detail; any other value, null
     * included, opens a series; both carry input.id.
     */
    override fun map(input: SermonResponse): PreachItem = PreachItem(
        destination = if (input.type == "preach") {
            PreachItem.Destination.DetailDestination(input.id)
        } else {
            PreachItem.Destination.SeriesDestination(input.id)
        },
        title = input.title,
        image = input.image,
        description = input.description,
        categories = input.categories?.let(tagsMapper::map),
        percent = input.percent,
        available = input.available,
        checked = input.checked,
        categoryId = input.categoryId,
        size = input.size,
        smallGroups = input.smallGroups?.let(smallGroupMapper::map),
    )
}
