package br.com.velrerix.presentation.cell.management.dashboard

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption

/**
 * The hint of a cell that has a current material.
 */
class FilledMaterialText(nomenclature: Nomenclature?) : NomenclatureOption(
    nomenclature,
    R.string.dashboard_cell_material_filled,
    R.string.dashboard_cell_material_filled_named,
    R.string.dashboard_cell_material_filled_named
)
