/*
 * Converts a stored NomenclatureTable row into a domain Nomenclature, the reverse of
 * NomenclatureToDataMapper, copying seven named fields unchanged.
 */
package app.mapper.model

import app.common.model.NomenclatureTable
import app.mapper.Mapper
import br.com.velrerix.domain.model.nomeclature.Nomenclature

class DataToNomenclatureMapper : Mapper<NomenclatureTable, Nomenclature> {

    override fun map(input: NomenclatureTable): Nomenclature {
        // The trailing positional argument is always null, because the row supplies nothing for
        // it.
        return Nomenclature(
            id = input.id,
            resourceUri = input.resourceUri,
            field = input.field,
            description = input.description,
            gender = input.gender,
            singular = input.singular,
            plural = input.plural,
            null
        )
    }
}
