/*
 * Holds an entry's id, name, address, currency, plan type, contacts and enabled flag; logo, phones
 * and email are nullable.
 */
package app.wellelix

import br.com.velrerix.domain.model.wellelix.PlanType

data class WelleLix(
    val id: Long,
    val name: String,
    val logo: String?,
    val addressFull: String,
    val currency: String,
    val planType: PlanType,
    val phone: String?,
    val phone2: String?,
    val email: String?,
    val isEnabled: Boolean,
    val resourceUri: String
)
