package br.com.velrerix.presentation.cell.management.dashboard

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption

/**
 * The auxiliaries' names (the caller's value) under the church's word for auxiliary.
 */
class AuxiliaryText(nomenclature: Nomenclature?) : NomenclatureOption(
    nomenclature,
    R.string.dashboard_cell_auxiliaries,
    R.string.dashboard_cell_auxiliaries_named,
    R.string.dashboard_cell_auxiliaries_named
)
