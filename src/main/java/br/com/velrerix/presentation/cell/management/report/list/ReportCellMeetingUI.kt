package br.com.velrerix.presentation.cell.management.report.list

import android.os.Parcelable
import androidx.annotation.ColorRes
import br.com.velrerix.domain.model.currency.Money
import java.util.Calendar
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * A meeting of a cell as the meeting screens show and hand it on: [title] and [dayHour] say when,
 * [isoDate] is "yyyy-MM-dd", [number] the meeting's number in its [code], [name] the cell's name.
 * A meeting whose [status] is "canceled" comes in cancelled.
 */
@Parcelize
@TypeParceler<Money, MoneyParceler>
data class ReportCellMeetingUI(
    val id: Int,
    val title: String,
    val date: Calendar,
    val day: String,
    val dayName: String,
    val isoDate: String,
    val formattedDay: String,
    val isRegistered: Boolean,
    val isPending: Boolean,
    @ColorRes val statusColor: Int,
    val status: String,
    val dayHour: String,
    val members: List<ReportCellMeetingMemberUI>,
    val visitors: List<ReportCellMeetingMemberUI>,
    val material: ReportCellMeetingMaterialUI?,
    val description: String,
    val name: String,
    val observation: String,
    val offering: Money,
    val number: Int,
    val code: String?,
    val cellName: String,
    val cellId: Long = 0,
    val isCanceled: Boolean = status == "canceled",
    val generallyReferencedMeetingCanceled: Boolean = isCanceled,
    val canceledReason: String = "",
    val canceledText: String = "",
) : Parcelable {

    val hasReport: Boolean get() = isRegistered
}
