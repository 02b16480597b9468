package br.com.velrerix.data.network.model.preach

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import com.google.gson.annotations.SerializedName

/**
 * A series, or a single sermon ([type] "preach"), of the series lists; the series detail adds its
 * category, size, small groups and its sermons.
 */
data class SermonResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("categories") val categories: List<SermonTagResponse>?,
    @SerializedName("percent") val percent: Double?,
    @SerializedName("available") val available: Boolean?,
    @SerializedName("checked") val checked: Boolean?,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("size") val size: Int?,
    @SerializedName("small_groups") val smallGroups: List<SmallGroupResponse>?,
    @SerializedName("preaches") val preaches: PagedListResponse<PreachResponse>?,
)
