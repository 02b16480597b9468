/*
 * Lists the three filter categories for cell materials, each paired with its label string
 * resource.
 */
package br.com.velrerix.presentation.cell.management.material.list

import br.com.velrerix.lagoinha.R

enum class CellMaterialCategoryUI(val stringRes: Int) {
    CURRENT(R.string.material_cell_hint_filter_current),
    NEXT(R.string.material_cell_hint_filter_next),
    PREVIOUS(R.string.material_cell_hint_filter_previous)
}
