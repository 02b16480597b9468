package br.com.velrerix.presentation.cell.management.material.detail

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption as NomenclatureToolbarTitle

/**
 * Both nomenclature slots take the singular string, so either gender gets the same title.
 */
class MaterialCellDetailToolbar(nomenclature: Nomenclature?) : NomenclatureToolbarTitle(
    nomenclature = nomenclature,
    title = R.string.material_cell_detail_toolbar_title,
    pluralMale = R.string.material_cell_detail_toolbar_title_singular,
    pluralFemale = R.string.material_cell_detail_toolbar_title_singular,
)
