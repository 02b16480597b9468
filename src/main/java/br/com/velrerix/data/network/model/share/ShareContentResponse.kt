package br.com.velrerix.data.network.model.share

import com.google.gson.annotations.SerializedName

/**
 * The share link the backend made for a content.
 */
data class ShareContentResponse(
    @SerializedName("content_id") val contentId: Int,
    @SerializedName("share_url") val shareUrl: String?,
    @SerializedName("section") val section: String,
    @SerializedName("content_name") val contentName: String?,
)
