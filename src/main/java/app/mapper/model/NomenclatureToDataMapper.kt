/*
 * Converts a domain Nomenclature into a NomenclatureTable row for storage, the reverse of
 * DataToNomenclatureMapper.
 */
package app.mapper.model

import app.common.model.NomenclatureTable
import app.mapper.Mapper
import br.com.velrerix.domain.model.nomeclature.Nomenclature

class NomenclatureToDataMapper : Mapper<Nomenclature, NomenclatureTable> {

    override fun map(input: Nomenclature): NomenclatureTable {
        // Only these seven fields are kept, so the extra value that DataToNomenclatureMapper fills
        // with null is dropped here.
        return NomenclatureTable(
            id = input.id,
            resourceUri = input.resourceUri,
            field = input.field,
            description = input.description,
            gender = input.gender,
            singular = input.singular,
            plural = input.plural
        )
    }
}
