package br.com.velrerix.presentation.cell.management.dashboard

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption

/**
 * The leaders' names (the caller's value) under the church's word for leader.
 */
class LeaderText(nomenclature: Nomenclature?) : NomenclatureOption(
    nomenclature,
    R.string.dashboard_cell_leaders,
    R.string.dashboard_cell_leaders_named,
    R.string.dashboard_cell_leaders_named
)
