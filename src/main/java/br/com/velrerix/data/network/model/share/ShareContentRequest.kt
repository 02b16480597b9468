package br.com.velrerix.data.network.model.share

import com.google.gson.annotations.SerializedName

/**
 * What the app posts to have a share link made: the [section] of the content (a ShareSection
 * value), its id and, when known, its name.
 */
data class ShareContentRequest(
    @SerializedName("section") val section: String,
    @SerializedName("content_id") val contentId: Int?,
    @SerializedName("content_name") val contentName: String?,
)
