/*
 * Where the meeting detail screen leads: idle, back, the material, or report editing.
 */
package br.com.velrerix.presentation.cell.management.report.detail

enum class ReportCellMeetingDetailNavigationOption {
    IDLE,
    BACK,
    VIEW_MATERIAL,
    EDIT_REPORT,
}
