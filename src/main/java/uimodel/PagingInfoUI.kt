package uimodel

/**
 * Where a paged list stands: the page number (from 1), the page size and the total of items.
 */
data class PagingInfoUI(
    val pageNumber: Long,
    val pageSize: Long,
    val totalCount: Long,
)
