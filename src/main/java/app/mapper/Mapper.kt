package app.mapper

interface Mapper<I, O> {
    fun map(input: I): O
}
