package br.com.velrerix.presentation.cell.management.report.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI

/**
 * A meeting and its report as the detail screen shows them, with the report edited from there.
 */
class ReportCellMeetingDetailViewModel(meetingUI: ReportCellMeetingUI?) : ViewModel() {

    private val mutableMeeting = MutableLiveData(meetingUI)
    val meeting: LiveData<ReportCellMeetingUI?> get() = mutableMeeting

    private val mutableNavigation = MutableLiveData(ReportCellMeetingDetailNavigationOption.IDLE)
    val navigation: LiveData<ReportCellMeetingDetailNavigationOption> get() = mutableNavigation

    private var edited = false

    fun navigate(option: ReportCellMeetingDetailNavigationOption) {
        mutableNavigation.value = option
    }

    /**
     * The meeting as its report was edited.
     */
    fun updateMeeting(ui: ReportCellMeetingUI) {
        edited = true
        mutableMeeting.value = ui
    }

    /**
     * Whether leaving hands the meeting back to the list: only once its report was edited, so the
     * list keeps an unchanged meeting where it is.
     */
    fun canClose(): Boolean = edited
}
