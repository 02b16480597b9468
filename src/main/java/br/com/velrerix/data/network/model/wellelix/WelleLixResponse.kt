/*
 * Gson model of one church (tertiary group) as GroupService returns it by id: name, full address,
 * currency, plan type, contacts and an enabled flag. isAppActive is the only field with a default,
 * null; the logo and the contacts are the other nullable fields.
 */
package br.com.velrerix.data.network.model.wellelix

import br.com.velrerix.domain.model.wellelix.PlanType
import com.google.gson.annotations.SerializedName

data class WelleLixResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: String?,
    @SerializedName("address_full") val addressFull: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("plan_type") val planType: PlanType,
    @SerializedName("phone") val phone: String?,
    @SerializedName("phone2") val phone2: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("is_enabled") val isEnabled: Boolean,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("is_app_active") val isAppActive: Boolean? = null,
)
