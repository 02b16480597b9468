/*
 * Gson model of a news category: a required id and an optional name.
 */
package br.com.velrerix.data.network.model.news

import com.google.gson.annotations.SerializedName

data class NewsCategoryResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
)
