package entity

import com.google.gson.annotations.SerializedName

/**
 * A radio of the home: its stream address is [resource] (none for a radio off the air).
 */
data class RadioEntity(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("resource") val resource: String?,
)
