package app.tracking

import com.google.gson.annotations.SerializedName
import d6.FeelingPrayerRequest
import entity.TestimonyData

/**
 * A feeling the user shares (the backend's feeling type), first alone, then again under its [id]
 * with a testimony or a prayer request. [user] and [createdAt] come from the backend.
 */
data class TrackingEvent(
    @SerializedName("id") val id: Int?,
    @SerializedName("feeling_type") val feelingType: String,
    @SerializedName("user") val user: Int?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("testimony") val testimony: TestimonyData?,
    @SerializedName("prayer_request") val prayerRequest: FeelingPrayerRequest?,
)
