package paging

val CellMaterialsPageMeta.hasNextPage: Boolean
    get() = !next.isNullOrBlank()

fun CellMaterialsPageMeta.hasNextPage(): Boolean = hasNextPage

/**
 * Number of this page, counted from 1.
 */
fun CellMaterialsPageMeta.pageNumber(): Long = if (limit > 0) offset / limit + 1 else 1

fun CellMaterialsPageMeta.totalCount(): Long = totalCount
