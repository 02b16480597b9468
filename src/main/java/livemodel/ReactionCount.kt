package livemodel

import com.google.gson.annotations.SerializedName

/**
 * How many times the reaction [name] was tapped in a live transmission.
 */
data class ReactionCount(
    @SerializedName("name") val name: String,
    @SerializedName("count") var count: Int,
)
