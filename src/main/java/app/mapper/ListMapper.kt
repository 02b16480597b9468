/*
 * Maps a whole list of inputs to a list of outputs.
 */
package app.mapper

interface ListMapper<I, O> : Mapper<List<I>, List<O>>
