/*
 * Holds the form state for adding a member from the meeting report. The text fields are bound
 * through ObservableField, the picked birth date is kept in epoch milliseconds, and there are
 * phone flags and an optional photo. Callers fill the fields, set the phone through setCellphone,
 * and then call validate. validate records a message for each failing field in fieldErrors and
 * returns whether the form passed.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import util.CpfValidator
import android.content.Context
import android.text.format.DateFormat
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.date.LocalDateValue
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.EnumMap

class ReportCellMeetingRegisterAddMemberModel(
    private val context: Context,
    val memberStatus: ReportCellMeetingRegisterMemberStatus?
) {
    enum class FieldType {
        NAME,
        EMAIL,
        CELLPHONE,
        BIRTHDAY
    }

    /**
     * Maps each failing field to a string resource id, and an empty map means no errors.
     */
    private val _fieldErrors = MutableLiveData<EnumMap<FieldType, Int>>()
    val fieldErrors: LiveData<EnumMap<FieldType, Int>>
        get() = _fieldErrors

    val nameField = ObservableField("")
    val emailField = ObservableField("")
    val cellphoneField = ObservableField("")

    private var photoDataUri: String? = null

    val birthDateMillis = MutableLiveData<Long?>(null)

    // Formats the picked date as a local calendar day in the device's date format
    val birthDateText = birthDateMillis.map {
        if (it == null) return@map ""

        // The zone is switched to UTC before the date is taken, so the day shown is the UTC day of
        // the instant. For example, 1000000000000 ms is 01:46:40 UTC on 9 Sep 2001, and it shows
        // as 9 Sep 2001 in any device zone, because the result is built at local midnight of that
        // day.
        val date = Date.from(
            Instant.ofEpochMilli(it)
                .atZone(ZoneId.of("America/Sao_Paulo"))
                .withZoneSameInstant(ZoneId.ofOffset("UTC", ZoneOffset.UTC))
                .toLocalDate()
                .atStartOfDay(ZoneId.systemDefault()).toInstant()
        )
        return@map DateFormat.getDateFormat(context).format(date)
    }

    /**
     * This is set only through setCellphone, and it is read by validate, by isPhoneAccepted and by
     * the view model.
     */
    var isForeignCellphone: Boolean = false
        private set
    private var countryCode: String = ""
    private var phoneAccepted: Boolean = false

    /**
     * Reports the stored acceptance flag only for a foreign number. For any other number it reads
     * false, whatever setPhoneAccepted stored.
     */
    val isPhoneAccepted: Boolean
        get() = if (isForeignCellphone) {
            phoneAccepted
        } else {
            false
        }

    fun validate(): Boolean {
        val errors = EnumMap<FieldType, Int>(FieldType::class.java)
        val name = nameField.get() ?: ""
        val email = emailField.get() ?: ""
        val cellphone = cellphoneField.get() ?: ""
        val birthday = birthDateText.value ?: ""
        // With no date picked this falls back to 0, but the birthday check below runs only when
        // the text is not blank, so that value is never compared.
        val dateTime = birthDateMillis.value ?: 0

        val date = LocalDateValue()
        // Whole seconds are read as a UTC date-time, so the milliseconds part of the picked value
        // is dropped.
        val dateArg = LocalDateValue(
            LocalDateTime.ofEpochSecond(
                dateTime / 1000,
                0,
                ZoneOffset.UTC
            )
        )

        if (name.isBlank()) {
            errors[FieldType.NAME] = R.string.live_detail_accept_jesus_msg_mandatory_field
        } else if (!CpfValidator.isValidName(name)) {
            errors[FieldType.NAME] = R.string.live_detail_accept_jesus_msg_name_invalid
        }

        // The birthday is optional, and a picked date that is not before the LocalDateValue
        // created above is rejected.
        if (birthday.isNotBlank()) {
            if (!dateArg.isBefore(date)) {
                errors[FieldType.BIRTHDAY] =
                    R.string.live_detail_accept_jesus_msg_birthday_not_a_past_date
            }
        }

        // The email is optional and is checked for format only when one is given.
        if (email.isNotBlank()) {
            if (!CpfValidator.isValidEmail(email)) {
                errors[FieldType.EMAIL] = R.string.report_cell_meeting_register_add_member_email_invalid
            }
        }

        // A number longer than the bare country code is rejected unless flagged by the phone field
        if (cellphone.isNotBlank() && cellphone.length > countryCode.length && !isForeignCellphone) {
            errors[FieldType.CELLPHONE] = R.string.report_cell_meeting_register_add_member_cellphone_invalid
        }

        // postValue delivers the map later on the main thread, while the return value is known at
        // once, so callers get the result before observers see the errors.
        _fieldErrors.postValue(errors)

        return errors.isEmpty()
    }

    fun setCellphone(value: String, isForeign: Boolean, selectedCountryCode: String) {
        cellphoneField.set(value)
        this.countryCode = selectedCountryCode
        isForeignCellphone = isForeign
    }

    fun setPhoneAccepted(accepted: Boolean) {
        phoneAccepted = accepted
    }

    fun getPhoto(): String? {
        return photoDataUri
    }

    /**
     * Expects raw base64 JPEG data with no prefix and stores a full data URI; getPhoto returns
     * null until this is called.
     */
    fun setPhoto(value: String) {
        photoDataUri = "data:image/jpeg;base64,${value}"
    }
}
