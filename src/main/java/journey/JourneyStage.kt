package journey

import android.os.Parcelable
import br.com.velrerix.domain.model.journey.JourneyStageStatus
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One stage of a trail: its status, the guardian who follows it and its steps.
 */
@Parcelize
data class JourneyStage(
    @SerializedName("name") val name: String?,
    @SerializedName("status") val status: JourneyStageStatus?,
    @SerializedName("guardian") val guardian: JourneyGuardian?,
    @SerializedName("visible") val visible: Boolean?,
    @SerializedName("completed_percentage") val completedPercentage: Int?,
    @SerializedName("steps") val steps: List<JourneyStageStep>?,
) : Parcelable

@Parcelize
data class JourneyGuardian(@SerializedName("name") val name: String?) : Parcelable

/**
 * One step of a stage, done or not. (app.journey.JourneyStep, the name the trail repository uses, is a live reaction.)
 */
@Parcelize
data class JourneyStageStep(
    @SerializedName("name") val name: String?,
    @SerializedName("completed") val completed: Boolean?,
) : Parcelable
