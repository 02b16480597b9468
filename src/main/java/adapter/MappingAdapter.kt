package adapter

import app.mapper.Mapper

/**
 * Hands one item [mapper] on as a part of a [composite.CompositeMapper].
 */
class MappingAdapter<I, O>(private val mapper: Mapper<I, O>) : Mapper<I, O> by mapper
