/*
 * Events of the member search: its request's three states, and adding a member.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

enum class ReportCellMeetingRegisterSearchMemberNavigationOption {
    REQUEST_PROCESSING,
    REQUEST_PROCESSED,
    REQUEST_ERROR,
    ADD_MEMBER,
}
