package br.com.velrerix.data.network.model.download

import com.google.gson.annotations.SerializedName

/**
 * Asks for a download; a subscription-limited one needs the plan it counts against.
 */
data class DownloadCountRequest(
    @SerializedName("can_be_deleted") val canBeDeleted: Boolean,
    @SerializedName("plan_id") val planId: Int?,
)
