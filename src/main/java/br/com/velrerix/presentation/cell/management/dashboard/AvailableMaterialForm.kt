package br.com.velrerix.presentation.cell.management.dashboard

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption

/**
 * The word for the materials.
 */
class AvailableMaterialForm(nomenclature: Nomenclature?) : NomenclatureOption(
    nomenclature,
    R.string.dashboard_cell_materials,
    R.string.dashboard_cell_materials_plural,
    R.string.dashboard_cell_materials_plural
)
