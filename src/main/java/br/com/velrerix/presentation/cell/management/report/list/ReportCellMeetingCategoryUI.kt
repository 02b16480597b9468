package br.com.velrerix.presentation.cell.management.report.list

import androidx.annotation.StringRes
import br.com.velrerix.lagoinha.R

/**
 * The tabs of the meetings list, in tab order.
 */
enum class ReportCellMeetingCategoryUI(@StringRes val stringRes: Int) {
    ALL(R.string.report_cell_meeting_category_all),
    PENDING(R.string.report_cell_meeting_category_pending),
    FILLED(R.string.report_cell_meeting_category_filled),
}
