package model

import br.com.velrerix.domain.model.cell.CellMember
import com.google.gson.annotations.SerializedName

/**
 * A cell: when it meets, its leaders and auxiliaries, how many meeting reports are missing, the
 * resource address of its current material, and its people.
 */
data class CellSummary(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("alias") val alias: String?,
    @SerializedName("church_id") val churchId: Long,
    @SerializedName("day_of_week") val dayOfWeek: String,
    @SerializedName("reports_missing") val reportsMissing: Int,
    @SerializedName("leaders") val leaders: List<CellLeader>?,
    @SerializedName("auxiliaries") val auxiliaries: List<CellLeader>?,
    @SerializedName("current_material") val currentMaterial: String?,
    @SerializedName("participants") val participants: List<CellMember>,
    @SerializedName("visitors") val visitors: List<CellMember>,
)
