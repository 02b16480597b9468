package br.com.velrerix.domain.model.smallgroup

/**
 * The kind of content whose small groups are listed; [value] is how the backend names it.
 */
enum class SmallGroupContentOf(val value: String) {
    VELRERIX_PREACH_SERIES("preach_series"),
}
