package paging

/**
 * One page of a list the backend pages: the paging meta and this page's items. Every page import
 * of the app points here, `PagedList` included.
 */
data class CellMaterialsPage<T>(
    val meta: CellMaterialsPageMeta,
    val items: List<T>,
)
