/*
 * Drives the add-member screen. It owns the form model, turns clicks into navigation events and
 * sends a completed form to AddNewMemberToCellUseCase. Each event is a pair of an option and an
 * optional message, posted on navigationEvents, which starts as IDLE. addMember validates the
 * form, posts a processing event and calls the use case on an IO coroutine. It then posts either a
 * processed event, after which getMemberUI returns the new member, or an error event that carries
 * the message.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.date.LocalDateValue
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.usecase.cell.AddNewMemberToCellUseCase
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportCellMeetingRegisterAddMemberViewModel(
    application: Application,
    private val memberStatus: ReportCellMeetingRegisterMemberStatus?,
    val cellMeetingUI: ReportCellMeetingUI?,
    private val addNewMemberToCellUseCase: AddNewMemberToCellUseCase
) : AndroidViewModel(application) {
    /**
     * Set only when the add succeeds, and null until then.
     */
    private var selectedMember: CellMember? = null
    val model = ReportCellMeetingRegisterAddMemberModel(application.applicationContext, memberStatus)

    val navigationEvents =
        MutableLiveData<Pair<ReportCellMeetingRegisterAddMemberNavigationOption, String?>>(
            Pair(ReportCellMeetingRegisterAddMemberNavigationOption.IDLE, null)
        )

    /**
     * Returns the added member, marked true and paired with this screen's status, and only once an
     * add has succeeded and a status was given.
     */
    fun getMemberUI(): ReportCellMeetingRegisterCellMemberUI? {
        return if (selectedMember != null && memberStatus != null) {
            ReportCellMeetingRegisterCellMemberUI(selectedMember!!, true, memberStatus)
        } else {
            null
        }
    }

    fun getRealName(): String? {
        return memberStatus?.realName
    }

    fun getMemberStatus(): ReportCellMeetingRegisterMemberStatus? {
        return memberStatus
    }

    fun onBindFieldsClick() {
        navigationEvents.postValue(
            Pair(ReportCellMeetingRegisterAddMemberNavigationOption.ADD_MEMBER_BIND_FIELDS, null)
        )
    }

    fun onAddPhotoClick() {
        navigationEvents.postValue(
            Pair(ReportCellMeetingRegisterAddMemberNavigationOption.ADD_PHOTO, null)
        )
    }

    fun addMember() {
        // When validation fails, the model posts the field errors and no navigation event is sent.
        if (!model.validate()) return

        navigationEvents.postValue(
            Pair(ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSING, null)
        )

        // The birth date is built with the same seconds-in-UTC rule as the model's check, and it
        // is sent as null when no date was picked.
        val birthDate = if (model.birthDateText.value.isNullOrEmpty()) {
            null
        } else {
            LocalDateValue(
                LocalDateTime.ofEpochSecond(
                    (model.birthDateMillis.value ?: 0) / 1000,
                    0,
                    ZoneOffset.UTC
                )
            )
        }

        CoroutineScope(Dispatchers.IO).launch {
            // Without a status or a meeting, nothing is sent and no result event follows the
            // processing one.
            if (model.memberStatus == null || cellMeetingUI == null) return@launch
            // The real name falls back to an empty string. The cellphone is sent only for a
            // foreign number, and as an empty string otherwise.
            val addNewMemberToCellResult = addNewMemberToCellUseCase.execute(
                cellMeetingUI.cellId,
                model.memberStatus?.realName ?: "",
                model.nameField.get() ?: "",
                birthDate?.getDateTimeText(),
                model.emailField.get() ?: "",
                if (model.isForeignCellphone) {
                    model.cellphoneField.get() ?: ""
                } else {
                    ""
                },
                model.isPhoneAccepted,
                model.getPhoto()
            )

            if (addNewMemberToCellResult is Result.Success) {
                selectedMember = addNewMemberToCellResult.data
                navigationEvents.postValue(
                    Pair(ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSED, null)
                )
            } else if (addNewMemberToCellResult is Result.Error) {
                // The message falls back to "Error" when the result carries none.
                navigationEvents.postValue(
                    Pair(ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_ERROR, addNewMemberToCellResult.message ?: "Error")
                )
            }
        }
    }

    fun onSearchMemberClick() {
        navigationEvents.postValue(
            Pair(ReportCellMeetingRegisterAddMemberNavigationOption.SEARCH_MEMBER, null)
        )
    }
}
