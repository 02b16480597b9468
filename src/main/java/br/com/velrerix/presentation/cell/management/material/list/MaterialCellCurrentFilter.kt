/*
 * Current-material filter hint built from the given nomenclature and three string resources; the
 * second and third are the same plural resource.
 */
package br.com.velrerix.presentation.cell.management.material.list

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption as FilterItem

class MaterialCellCurrentFilter(nomenclature: Nomenclature?) : FilterItem(
    nomenclature,
    R.string.material_cell_hint_filter_current,
    R.string.material_cell_hint_filter_current_plural,
    R.string.material_cell_hint_filter_current_plural
)
