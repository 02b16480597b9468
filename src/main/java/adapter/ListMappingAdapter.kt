package adapter

import app.mapper.ListMapper
import app.mapper.Mapper

/**
 * Maps a list item by item with one item [mapper], keeping the order.
 */
class ListMappingAdapter<I, O>(private val mapper: Mapper<I, O>) : ListMapper<I, O> {

    override fun map(input: List<I>): List<O> = input.map(mapper::map)
}
