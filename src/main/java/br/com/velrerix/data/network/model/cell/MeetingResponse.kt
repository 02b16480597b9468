/*
 * Gson model of one cell meeting as CellService returns it from a list, a single lookup, or after
 * a report. Participants and visitors decode straight into the domain CellMember type. The
 * observation, offering, code, description and linked material are nullable, so a meeting can lack
 * any of them.
 */
package br.com.velrerix.data.network.model.cell

import br.com.velrerix.domain.model.cell.CellMember
import com.google.gson.annotations.SerializedName

data class MeetingResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("schedule") val schedule: String,
    @SerializedName("is_registered") val isRegistered: Boolean,
    @SerializedName("is_pending") val isPending: Boolean,
    @SerializedName("status") val status: String,
    @SerializedName("participants") val participants: List<CellMember>,
    @SerializedName("visitors") val visitors: List<CellMember>,
    @SerializedName("material") val material: MaterialResponse?,
    @SerializedName("description") val description: String?,
    @SerializedName("name") val name: String,
    @SerializedName("observation") val observation: String?,
    @SerializedName("offering") val offering: MoneyBody?,
    @SerializedName("code") val code: String?,
) {
    /**
     * The material linked to a meeting; only its name is required.
     */
    data class MaterialResponse(
        @SerializedName("name") val name: String,
        @SerializedName("logo") val logo: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("format") val format: String?,
    )
}
