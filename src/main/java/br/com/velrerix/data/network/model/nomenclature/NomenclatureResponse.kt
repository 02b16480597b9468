/*
 * Gson model of one nomenclature entry: the term for a named field, with its gender, singular and
 * plural forms, plus its resource URI and an optional update time.
 */
package br.com.velrerix.data.network.model.nomenclature

import com.google.gson.annotations.SerializedName

data class NomenclatureResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("field") val field: String,
    @SerializedName("description") val description: String?,
    @SerializedName("gender") val gender: String,
    @SerializedName("singular") val singular: String,
    @SerializedName("plural") val plural: String,
    @SerializedName("updated_at") val updatedAt: String?,
)
