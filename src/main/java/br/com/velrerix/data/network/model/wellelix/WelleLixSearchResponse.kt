/*
 * Gson model of one church search hit: a slimmer form of WelleLixResponse with an address and an
 * active flag.
 */
package br.com.velrerix.data.network.model.wellelix

import com.google.gson.annotations.SerializedName

data class WelleLixSearchResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("resource_uri") val resourceUri: String,
)
