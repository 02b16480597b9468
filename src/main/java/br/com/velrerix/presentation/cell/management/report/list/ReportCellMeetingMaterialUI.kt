package br.com.velrerix.presentation.cell.management.report.list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The material of a meeting; [url] is its resource address.
 */
@Parcelize
data class ReportCellMeetingMaterialUI(
    val name: String,
    val logo: String?,
    val url: String?,
    val format: String?,
) : Parcelable {

    val resourceUri: String? get() = url
}
