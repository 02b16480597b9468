package br.com.velrerix.presentation.cell.management.dashboard

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption

/**
 * The hint of a cell with no current material.
 */
class EmptyMaterialText(nomenclature: Nomenclature?) : NomenclatureOption(
    nomenclature,
    R.string.dashboard_cell_material_empty,
    R.string.dashboard_cell_material_empty_male,
    R.string.dashboard_cell_material_empty_female
)
