package sermon

import app.mapper.Mapper
import br.com.velrerix.data.network.model.preach.SermonResponse
import e6.PreachItem
import sermonitem.SermonItemMapper

/**
 * A series' detail: the series through [responseMapper], its sermons through [itemMapper].
 */
class SermonMapper(
    private val itemMapper: SermonItemMapper,
    private val responseMapper: SermonResponseMapper,
) : Mapper<SermonResponse, PreachItem> {

    override fun map(input: SermonResponse): PreachItem =
        responseMapper.map(input).copy(preaches = input.preaches?.let(itemMapper::map))
}
