package app.preach

import com.google.gson.annotations.SerializedName

/**
 * Where the user stopped in a sermon's media: [currentTime] of [totalTime], in milliseconds, and
 * the media's name (PreachPlayMedia).
 */
data class PreachNote(
    @SerializedName("total_time") val totalTime: Int,
    @SerializedName("current_time") val currentTime: Int,
    @SerializedName("media") val media: String,
)
