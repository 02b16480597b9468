package app.journey

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class JourneyStep(
    @SerializedName("name") val name: String?,
    @SerializedName("completed") val completed: Boolean?,
) : Parcelable
