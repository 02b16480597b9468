package br.com.velrerix.domain.model.journey

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import journey.JourneyStage
import kotlinx.parcelize.Parcelize

/**
 * A journey trail and its stages, in the order they are walked.
 */
@Parcelize
data class JourneyTrail(
    @SerializedName("name") val name: String?,
    @SerializedName("is_completed") val isCompleted: Boolean?,
    @SerializedName("stages") val journeyStage: List<JourneyStage>?,
) : Parcelable
