/*
 * Holds the form state for cancelling a cell meeting: the localized reason labels, the chosen
 * label, free text and per-field errors. The chosen reason is stored as its displayed label, so
 * otherSelected, validate and selectedReasonName each compare it against resources.getString of a
 * CancelReason to map it back.
 */
package br.com.velrerix.presentation.cell.management.report.cancel

import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.lagoinha.R
import java.util.EnumMap

class ReportCellMeetingCancelModel(val context: Context) {
    enum class FieldType {
        REASON,
        REASON_TEXT
    }

    /**
     * Each constant pairs a string resource for display with a fixed name; reasons lists the
     * labels in declaration order.
     */
    enum class CancelReason(val reasonNameSource: Int, val reasonName: String) {
        FERIADO(R.string.report_cell_meeting_cancel_reason_holiday, "holiday"),
        IMPREVISTOS_PESSOAIS(R.string.report_cell_meeting_cancel_reason_personal, "personal_reason"),
        OTHER(R.string.report_cell_meeting_cancel_reason_other, "other")
    }

    val reasons: MutableLiveData<List<String>> = MutableLiveData()

    val reason = ObservableField<String>()

    val reasonText = ObservableField<String>()

    val otherSelected = MutableLiveData(false)

    /**
     * Maps each failing field to a message resource; an empty map means the last validate passed.
     */
    val errors: MutableLiveData<EnumMap<FieldType, Int>> = MutableLiveData()

    init {
        reasons.postValue(CancelReason.values().map { context.resources.getString(it.reasonNameSource) })
        reason.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Runs on each change of reason and is true only when the new value equals the
                // OTHER label; the result is posted, so observers see it asynchronously.
                otherSelected.postValue(
                    (sender as ObservableField<*>).get() == context.resources.getString(CancelReason.OTHER.reasonNameSource)
                )
            }
        })
    }

    /**
     * Reverse lookup from displayed label to name. first throws NoSuchElementException unless
     * reason equals one of the labels, so read this after validate.
     */
    val selectedReasonName
        get() = CancelReason.values().first { context.resources.getString(it.reasonNameSource) == reason.get() }.reasonName

    fun validate(): Boolean {
        val errors = EnumMap<FieldType, Int>(FieldType::class.java)

        if (reason.get().isNullOrBlank()) {
            errors[FieldType.REASON] = R.string.report_cell_meeting_cancel_reason_not_filled
        }

        // For example, the OTHER label with an empty reasonText yields {REASON_TEXT}, so validate
        // returns false.
        if (reason.get() == context.getString(CancelReason.OTHER.reasonNameSource) && reasonText.get().isNullOrBlank()) {
            errors[FieldType.REASON_TEXT] =
                R.string.report_cell_meeting_cancel_reason_text_not_filled
        }

        this.errors.postValue(errors)

        return errors.isEmpty()
    }
}
