package paging

/** Page helpers for Java-style callers. */
object PagingUtils {
    fun hasNextPage(meta: CellMaterialsPageMeta): Boolean = meta.hasNextPage()
}
