package app.journey

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One reaction (e.g. "like") tapped during the live transmission [liveId], at [datetime].
 */
data class JourneyStep(
    @SerializedName("reaction") val reaction: String,
    @SerializedName("datetime") val datetime: Date,
    @SerializedName("live_id") val liveId: Long,
)
