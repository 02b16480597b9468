package app.journey

import com.google.gson.annotations.SerializedName
import livemodel.ReactionCount

/**
 * The reaction counts of a live transmission and, when the backend has it, the transmission as it is now.
 */
data class JourneyProgress(
    @SerializedName("reactions") val reactions: List<ReactionCount>,
    @SerializedName("transmission") val liveItem: LiveItem?,
)
