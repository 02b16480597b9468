/*
 * Builds the cell option from an optional Nomenclature, passing NomenclatureOption the cell's
 * title and its male and female plural string resources.
 */
package app.presentation.nomenclature

import br.com.velrerix.domain.model.nomeclature.Nomenclature
import br.com.velrerix.lagoinha.R
import nomenclature.NomenclatureOption

class CellOptionItem(nomenclature: Nomenclature?) : NomenclatureOption(
    nomenclature = nomenclature,
    title = R.string.option_cell,
    pluralMale = R.string.option_cell_plural_male,
    pluralFemale = R.string.option_cell_plural_female
)
