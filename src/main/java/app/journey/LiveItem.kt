package app.journey

import com.google.gson.annotations.SerializedName

/**
 * A live transmission: [date] as "yyyy-MM-ddTHH:mm:ss", [smallGroups] by name.
 */
data class LiveItem(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("small_groups") val smallGroups: List<String>?,
)
