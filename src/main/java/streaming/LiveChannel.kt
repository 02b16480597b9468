package streaming

import app.journey.LiveItem
import com.google.gson.annotations.SerializedName

/**
 * A live channel: [description] holds its cover image URL, [type] is "streaming" or "youtube", and [transmission]
 * is what it shows now.
 */
data class LiveChannel(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("is_live") val isLive: Boolean,
    @SerializedName("share_text") val shareText: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("small_groups") val smallGroups: List<String>?,
    @SerializedName("transmission") val transmission: LiveItem?,
)
