/*
 * Error message built from the given nomenclature, one singular string and separate male and
 * female plural strings.
 */
package br.com.velrerix.presentation.cell.management.material.list

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption as FilterItem

class MaterialCellErrorState(nomenclature: Nomenclature?) : FilterItem(
    nomenclature,
    R.string.material_cell_msg_error,
    R.string.material_cell_msg_error_plural_male,
    R.string.material_cell_msg_error_plural_female
)
