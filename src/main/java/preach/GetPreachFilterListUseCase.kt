package preach

import filter.Filter
import repository.PreachRepository

class GetPreachFilterListUseCase(private val repository: PreachRepository) {

    /** The sermon search filters last saved. */
    fun execute(): List<Filter<Any>> = repository.getTabs()
}
