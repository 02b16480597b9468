package paging

object CursorHelper {

    /** Whether a page follows the one [meta] describes. */
    @JvmStatic
    fun hasNextPage(meta: CellMaterialsPageMeta): Boolean = meta.hasNextPage
}
