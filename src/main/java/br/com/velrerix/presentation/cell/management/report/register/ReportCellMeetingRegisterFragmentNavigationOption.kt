package br.com.velrerix.presentation.cell.management.report.register

/** The steps of the report form, with their page in the form's pager. */
enum class ReportCellMeetingRegisterFragmentNavigationOption(val fragmentPosition: Int) {
    PARTICIPANTS(0),
    VISITORS(1),
    OBSERVATION(2),
}
