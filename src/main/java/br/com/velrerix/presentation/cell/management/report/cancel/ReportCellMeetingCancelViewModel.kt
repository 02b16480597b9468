/*
 * Drives the cancel-meeting screen by exposing the meeting and a navigation state, and turns a
 * cancel request into a use case call. navigate validates the form in cancelModel and calls
 * CancelCellMeetingUseCase on the IO dispatcher. On success it posts a copy of the meeting marked
 * canceled, carrying the chosen label and text.
 */
package br.com.velrerix.presentation.cell.management.report.cancel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import br.com.velrerix.common.model.Result
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecase.CancelCellMeetingUseCase

class ReportCellMeetingCancelViewModel(
    context: Context,
    meetingUI: ReportCellMeetingUI?,
    private val cancelCellMeetingUseCase: CancelCellMeetingUseCase
) : ViewModel() {
    /**
     * Starts from the meeting passed in, which may be null.
     */
    private val meeting = MutableLiveData(meetingUI)
    private val navigation = MutableLiveData(ReportCellMeetingCancelNavigationOption.IDLE)

    val cancelModel = ReportCellMeetingCancelModel(context)

    fun getMeeting(): LiveData<ReportCellMeetingUI?> = meeting

    fun getNavigation(): LiveData<ReportCellMeetingCancelNavigationOption> = navigation

    fun navigate(option: ReportCellMeetingCancelNavigationOption) {
        if (option == ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_PROCESSING) {
            // On failed validation nothing is posted, so navigation keeps its previous value and
            // the field errors arrive through cancelModel.errors.
            if (!cancelModel.validate()) return
            val reason = cancelModel.selectedReasonName

            CoroutineScope(Dispatchers.IO).launch {
                // A null meeting sends id 0, and the use case receives the reason name, not the
                // displayed label.
                val result = cancelCellMeetingUseCase.invoke(
                    getMeeting().value?.id ?: 0,
                    reason = reason,
                    reasonText = cancelModel.reasonText.get(),
                )

                if (result is Result.Success) {
                    meeting.postValue(
                        meeting.value?.copy(
                            isCanceled = true,
                            generallyReferencedMeetingCanceled = true,
                            statusColor = R.color.on_surface_variant,
                            canceledReason = cancelModel.reason.get() ?: "",
                            canceledText = cancelModel.reasonText.get() ?: "",
                        )
                    )
                    navigation.postValue(ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_PROCESSED)
                } else {
                    navigation.postValue(ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_ERROR)
                }
            }
        }

        // Posted immediately for every option, so CANCEL_REQUEST_PROCESSING is seen while the
        // coroutine runs; its later PROCESSED or ERROR post replaces it.
        navigation.postValue(option)
    }
}
