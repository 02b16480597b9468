package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/**
 * A meeting's report: the cell people (by their id in the cell) who took part and who visited.
 */
data class MeetingReportRequest(
    @SerializedName("participants") val participants: List<Int>,
    @SerializedName("visitors") val visitors: List<Int>,
    @SerializedName("observation") val observation: String,
    @SerializedName("offering") val offering: MoneyBody,
)
