/*
 * Empty-list message built from the given nomenclature and three string resources; the last two
 * use the same plural string.
 */
package br.com.velrerix.presentation.cell.management.material.list

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption as FilterItem

class MaterialCellEmptyState(nomenclature: Nomenclature?) : FilterItem(
    nomenclature,
    R.string.material_cell_msg_empty,
    R.string.material_cell_msg_empty_plural,
    R.string.material_cell_msg_empty_plural
)
