/*
 * Copies a nomenclature response into the Nomenclature model one field at a time, with no
 * conversion: id, resource URI, field, description, gender, singular and plural forms, and
 * updatedAt.
 */
package app.mapper.response

import app.mapper.Mapper
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import br.com.velrerix.domain.model.nomeclature.Nomenclature

class NomenclatureResponseMapper : Mapper<NomenclatureResponse, Nomenclature> {

    override fun map(input: NomenclatureResponse): Nomenclature {
        return Nomenclature(
            id = input.id,
            resourceUri = input.resourceUri,
            field = input.field,
            description = input.description,
            gender = input.gender,
            singular = input.singular,
            plural = input.plural,
            updatedAt = input.updatedAt,
        )
    }
}
