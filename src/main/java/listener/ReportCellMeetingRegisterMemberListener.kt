package listener

import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI

/** What a member row of the report form asks of its screen. */
interface ReportCellMeetingRegisterMemberListener {
    fun onRemoveRequested(member: ReportCellMeetingRegisterCellMemberUI, position: Int)

    fun onMemberChanged(member: ReportCellMeetingRegisterCellMemberUI, position: Int)
}
