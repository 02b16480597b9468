/*
 * Hands the sermon search filters to the repository's setTabs to be kept.
 */
package preach

import filter.Filter
import repository.PreachRepository

class SavePreachFilterListUseCase(private val repository: PreachRepository) {

    fun execute(filters: List<Filter<Any>>) = repository.setTabs(filters)
}
