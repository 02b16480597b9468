/*
 * The states of the cancel screen: idle, the request's progress, and back.
 */
package br.com.velrerix.presentation.cell.management.report.cancel

enum class ReportCellMeetingCancelNavigationOption {
    IDLE,
    CANCEL_REQUEST_PROCESSING,
    CANCEL_REQUEST_PROCESSED,
    CANCEL_REQUEST_ERROR,
    BACK,
}
