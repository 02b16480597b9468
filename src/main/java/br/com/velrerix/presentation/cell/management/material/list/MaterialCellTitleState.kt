/*
 * Screen title built from the given nomenclature and three string resources; the last two use the
 * same singular string.
 */
package br.com.velrerix.presentation.cell.management.material.list

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption as FilterItem

class MaterialCellTitleState(nomenclature: Nomenclature?) : FilterItem(
    nomenclature,
    R.string.material_cell_title,
    R.string.material_cell_title_singular,
    R.string.material_cell_title_singular
)
