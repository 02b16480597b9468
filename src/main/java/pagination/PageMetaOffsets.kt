package pagination

import paging.CellMaterialsPageMeta
import paging.hasNextPage
import paging.nextPageId

/**
 * Whether a page follows the one [meta] describes.
 */
fun canGoNext(meta: CellMaterialsPageMeta): Boolean = meta.hasNextPage

/**
 * The offset of the page after the one [meta] describes.
 */
fun getNextOffset(meta: CellMaterialsPageMeta): Long = meta.nextPageId()

/**
 * Whether a page follows this one.
 */
fun CellMaterialsPageMeta.canLoadMore(): Boolean = hasNextPage
