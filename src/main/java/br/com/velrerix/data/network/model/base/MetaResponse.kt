/*
 * Gson model of paging metadata: page size, offset, total count and an optional next link.
 */
package br.com.velrerix.data.network.model.base

import com.google.gson.annotations.SerializedName

data class MetaResponse(
    @SerializedName("limit") val limit: Long,
    @SerializedName("next") val next: String?,
    @SerializedName("offset") val offset: Long,
    @SerializedName("total_count") val totalCount: Long,
)
