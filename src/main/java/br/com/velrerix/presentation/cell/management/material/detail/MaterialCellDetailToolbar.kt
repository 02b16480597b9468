package br.com.velrerix.presentation.cell.management.material.detail

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import toolbar.NomenclatureToolbarTitle

/**
 * maleArticleRes reuses the singular string, so masculine nomenclatures get the same title as the
 * singular form.
 */
class MaterialCellDetailToolbar(nomenclature: Nomenclature?) : NomenclatureToolbarTitle(
    nomenclature = nomenclature,
    defaultRes = R.string.material_cell_detail_toolbar_title,
    singularRes = R.string.material_cell_detail_toolbar_title_singular,
    maleArticleRes = R.string.material_cell_detail_toolbar_title_singular,
)
