/*
 * Gson model of a small group: a required name, plus an optional id, resource URI and image.
 */
package br.com.velrerix.data.network.model.smallgroup

import com.google.gson.annotations.SerializedName

data class SmallGroupResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String,
    @SerializedName("resource_uri") val resourceUri: String?,
    @SerializedName("image") val image: String?,
)
