package paging

val CellMaterialsPageMeta.hasNextPage: Boolean
    get() = !next.isNullOrBlank()

fun CellMaterialsPageMeta.hasNextPage(): Boolean = hasNextPage

val CellMaterialsPageMeta.hasNext: Boolean
    get() = hasNextPage

fun CellMaterialsPageMeta.hasMorePages(): Boolean = hasNextPage

/**
 * Number of this page, counted from 0.
 */
val CellMaterialsPageMeta.page: Long
    get() = if (limit > 0) offset / limit else 0

/**
 * Number of the page after this one, counted from 0.
 */
fun CellMaterialsPageMeta.nextPage(): Long = page + 1

/**
 * Number of this page, counted from 1.
 */
fun CellMaterialsPageMeta.pageNumber(): Long = page + 1

fun CellMaterialsPageMeta.totalCount(): Long = totalCount

fun CellMaterialsPageMeta.hasPages(): Boolean = hasNextPage
