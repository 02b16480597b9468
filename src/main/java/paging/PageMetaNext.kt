package paging

fun CellMaterialsPageMeta.hasMore(): Boolean = hasNextPage

/**
 * Where the next page starts: the offset right after this page.
 */
fun CellMaterialsPageMeta.nextPageId(): Long = offset + limit
