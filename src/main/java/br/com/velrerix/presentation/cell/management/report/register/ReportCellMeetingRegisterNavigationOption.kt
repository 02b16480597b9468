/*
 * Where the report form navigates: adding or searching a participant or visitor, or IDLE.
 */
package br.com.velrerix.presentation.cell.management.report.register

enum class ReportCellMeetingRegisterNavigationOption {
    IDLE,
    ADD_MEMBER_PARTICIPANT,
    ADD_MEMBER_VISITOR,
    SEARCH_MEMBER_PARTICIPANT,
    SEARCH_MEMBER_VISITOR,
}
