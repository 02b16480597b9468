package br.com.velrerix.presentation.cell.management.dashboard

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption

/**
 * The word for one material.
 */
class SimpleMaterialForm(nomenclature: Nomenclature?) : NomenclatureOption(
    nomenclature,
    R.string.dashboard_cell_material,
    R.string.dashboard_cell_material_singular,
    R.string.dashboard_cell_material_singular
)
