package filtering

import br.com.velrerix.domain.model.filter.FilterType
import filter.Filter

/**
 * The "any date" choice of the publishing period filters.
 */
class FilterAll(value: Any?) : Filter<Any>(FilterType.DATE, value)
