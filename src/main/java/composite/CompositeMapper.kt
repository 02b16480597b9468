package composite

import adapter.MappingAdapter
import app.mapper.Mapper

/**
 * Its parts one after the other: each maps what the one before it gave.
 */
class CompositeMapper(private vararg val adapters: MappingAdapter<*, *>) : Mapper<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun map(input: Any?): Any? = adapters.fold(input) { value, adapter -> (adapter as Mapper<Any?, Any?>).map(value) }
}
