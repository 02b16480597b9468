package br.com.velrerix.domain.model.nomeclature

import br.com.velrerix.domain.model.cell.CellNomenclature

/**
 * All the church's nomenclatures. A text built from it ([formOf]) gets the one of that field, or
 * null when the church names the thing as the app does.
 */
class NomenclatureGroup(val nomenclatures: List<Nomenclature>) {

    fun find(field: CellNomenclature): Nomenclature? = nomenclatures.firstOrNull { it.field == field.field }

    fun <T> formOf(form: (Nomenclature?) -> T, field: CellNomenclature): T = form(find(field))

    fun <T> createForm(form: (Nomenclature?) -> T, field: CellNomenclature): T = formOf(form, field)

    fun <T> toForm(form: (Nomenclature?) -> T, field: CellNomenclature): T = formOf(form, field)

    fun <T> getFormGroup(form: (Nomenclature?) -> T, field: CellNomenclature): T = formOf(form, field)
}
