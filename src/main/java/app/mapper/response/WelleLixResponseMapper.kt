/*
 * Copies a WelleLix response into the WelleLix model field for field and unchanged: id, name,
 * logo, full address, currency, plan type, both phones, e-mail, enabled flag and resource URI.
 */
package app.mapper.response

import app.mapper.Mapper
import app.wellelix.WelleLix
import br.com.velrerix.data.network.model.wellelix.WelleLixResponse

class WelleLixResponseMapper : Mapper<WelleLixResponse, WelleLix> {

    override fun map(input: WelleLixResponse): WelleLix {
        return WelleLix(
            id = input.id,
            name = input.name,
            logo = input.logo,
            addressFull = input.addressFull,
            currency = input.currency,
            planType = input.planType,
            phone = input.phone,
            phone2 = input.phone2,
            email = input.email,
            isEnabled = input.isEnabled,
            resourceUri = input.resourceUri
        )
    }
}
