package app.event

import com.google.gson.annotations.SerializedName

/**
 * A category events are filed under, which the event filter offers.
 */
data class EventCategory(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
)
