/*
 * Gson models built around a sermon (preach): the sermon itself, its speakers, its progress per
 * media and its category tags. Two standalone responses sit alongside them, one for preach
 * categories and one for a Soundcloud access token. PreachResponse nests download items and small
 * groups from other model packages, and both SermonResponse and HomeResponse embed it. Every field
 * in every class here is nullable, so each caller must handle absent values.
 */
package br.com.velrerix.data.network.model.preach

import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import com.google.gson.annotations.SerializedName

/**
 * percent holds a single progress value, while mediaProgress holds one entry per media, each with
 * its own percent.
 */
data class PreachResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("speakers") val speakers: List<PreachSpeakerResponse>?,
    @SerializedName("image") val image: String?,
    @SerializedName("url_audio") val urlAudio: String?,
    @SerializedName("url_video") val urlVideo: String?,
    @SerializedName("stream_url") val streamUrl: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("has_media") val hasMedia: Boolean?,
    @SerializedName("percent") val percent: Double?,
    @SerializedName("is_exclusive_content") val isExclusiveContent: Boolean?,
    @SerializedName("can_share") val canShare: Boolean?,
    @SerializedName("categories") val categories: List<SermonTagResponse>?,
    @SerializedName("downloads") val downloads: List<DownloadResponse>?,
    @SerializedName("small_groups") val smallGroups: List<SmallGroupResponse>?,
    @SerializedName("media_progress") val mediaProgress: List<MediaProgressResponse>?,
)

/**
 * Who preached: the name, and the title shown before it ("Pastor").
 */
data class PreachSpeakerResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("title") val title: String?,
)

/**
 * Progress on one media of a sermon, with the media decoded straight into the domain
 * PreachPlayMedia type.
 */
data class MediaProgressResponse(
    @SerializedName("media") val media: PreachPlayMedia?,
    @SerializedName("percent") val percent: Double?,
)

/**
 * A category as a sermon or a series is tagged with it.
 */
data class SermonTagResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
)

/**
 * A category carrying a name and an Int id, unlike SermonTagResponse, which uses a title and a
 * Long id.
 */
data class PreachCategoryResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
)

/**
 * Wraps only the access token read from the JSON's access_token key.
 */
data class SoundcloudTokenResponse(
    @SerializedName("access_token") val accessToken: String?,
)
