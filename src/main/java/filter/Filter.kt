package filter

import br.com.velrerix.domain.model.filter.FilterType

/**
 * One filter of the sermon search: its [type] and, for a category, the category in [value].
 */
open class Filter<T>(val type: FilterType, val value: T?)
