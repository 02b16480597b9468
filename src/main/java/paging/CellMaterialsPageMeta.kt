package paging

/**
 * Paging meta of a list: page size ([limit]), the link to the next page ([next], null or blank
 * when there is none), the [offset] of this page and the [totalCount] of items.
 */
data class CellMaterialsPageMeta(
    val limit: Long,
    val next: String?,
    val offset: Long,
    val totalCount: Long,
) {
    val pageSize: Long get() = limit
}
