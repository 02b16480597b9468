package br.com.velrerix.presentation.cell.management.report.list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A person who took part in or visited a meeting; [id] is their id in the cell.
 */
@Parcelize
data class ReportCellMeetingMemberUI(
    val id: Int,
    val name: String,
    val description: String,
) : Parcelable
