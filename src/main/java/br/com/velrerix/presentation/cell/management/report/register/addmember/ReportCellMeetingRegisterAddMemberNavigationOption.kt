/*
 * Navigation events of the add-member form: field binding, photo, the add request's three states,
 * and search.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

enum class ReportCellMeetingRegisterAddMemberNavigationOption {
    IDLE,
    ADD_MEMBER_BIND_FIELDS,
    ADD_PHOTO,
    ADD_REQUEST_PROCESSING,
    ADD_REQUEST_PROCESSED,
    ADD_REQUEST_ERROR,
    SEARCH_MEMBER,
}
