package celldetail

import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import model.CellSummary

/**
 * A meeting report being filled in: the cell's participants and visitors (each marked present or
 * not), the observation and the offering.
 */
class CellDetailUI(
    val cell: CellSummary,
    val participants: MutableLiveData<MutableList<ReportCellMeetingRegisterCellMemberUI>>,
    val visitors: MutableLiveData<MutableList<ReportCellMeetingRegisterCellMemberUI>>,
    var observation: String,
    var offering: Money,
) {
    /** The participants marked present. */
    val checkedMembers: List<ReportCellMeetingRegisterCellMemberUI>
        get() = participants.value.orEmpty().filter { it.selected }

    /** The visitors marked present; the report sends them as its visitors. */
    val acceptedJesusMembers: List<ReportCellMeetingRegisterCellMemberUI>
        get() = visitors.value.orEmpty().filter { it.selected }
}
