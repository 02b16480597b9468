/*
 * Holds one category's page-position state together with the items loaded so far.
 */
package br.com.velrerix.presentation.cell.management.report.list

import paging.CellMaterialsPageMeta

data class PagedListUI<T>(
    var meta: CellMaterialsPageMeta,
    val items: MutableList<T>
)
