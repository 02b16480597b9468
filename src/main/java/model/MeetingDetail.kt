package model

import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.currency.Money

/**
 * A meeting of a cell and its report: who took part, who visited, the material, the observation
 * and the offering. [name] is the cell's name; [code] reads "cell/number/year". A meeting is
 * pending when it took place and has neither a report nor a cancellation.
 */
data class MeetingDetail(
    val id: Int,
    val schedule: MeetingSchedule,
    val isRegistered: Boolean,
    val isPending: Boolean,
    val status: String,
    val participants: List<CellMember>,
    val visitors: List<CellMember>,
    val material: MeetingMaterial?,
    val description: String,
    val name: String,
    val observation: String?,
    val offering: Money,
    val code: String?,
)
