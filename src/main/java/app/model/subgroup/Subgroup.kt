package app.model.subgroup

import com.google.gson.annotations.SerializedName

/**
 * Holds one subgroup as read from JSON by Gson; SerializedName links each snake_case key to its
 * camelCase property, while id, name and group are read under their own names.
 */
data class Subgroup(
    val id: Long,
    val name: String,
    @SerializedName("app_id") val appId: String,
    val group: String,
    @SerializedName("bonus_url") val bonusUrl: String?,
    @SerializedName("visitors_group") val visitorsGroup: String?,
    @SerializedName("master_church_group") val masterChurchGroup: String?,
    @SerializedName("total_tertiary_groups") val totalTertiaryGroups: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("onesignal_app_id") val onesignalAppId: String?
)
