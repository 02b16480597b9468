/*
 * Holds the editable fields of an accept-Jesus registration form as LiveData and checks them to
 * build a RegistrationData. Fields are set by the UI or by fillFrom and reset by clearFields.
 * validate reads them, together with phone inputs passed in by the caller, and records a string
 * resource id for each failing field in an EnumMap keyed by FieldType. When any check fails it
 * publishes that map through errorMessages. birthday stores epoch milliseconds, and birthdayText
 * derives the displayed date from it.
 */
package br.com.velrerix.presentation.live.detail.acceptjesus

import a4.isValidEmail
import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import br.com.velrerix.domain.model.fields.MandatoryFieldThrowable
import br.com.velrerix.domain.model.fields.fullname.InvalidFullNameThrowable
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import registration.RegistrationData
import app.date.LocalDateValue
import u5.ErrorSink
import v5.EmailField
import resource.Resource
import w5.NameField
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.EnumMap
import org.apache.commons.lang.time.DateUtils

class LiveDetailAcceptJesusModel(private val context: Context) {
    enum class FieldType {
        NAME,
        CELLPHONE,
        EMAIL,
        BIRTHDAY,
    }

    // person
    val name: MutableLiveData<String> = MutableLiveData("")
    val birthday: MutableLiveData<Long?> = MutableLiveData(null)
    /**
     * The instant is viewed in São Paulo and converted to the same instant in UTC. Its UTC
     * calendar date becomes start-of-day in the device zone, which is then formatted with the
     * device's date format. For example, 0 ms gives 1970-01-01.
     */
    val birthdayText: LiveData<String> = birthday.map {
        if (it == null) {
            ""
        } else {
            val date = Instant.ofEpochMilli(it)
            val localDate = date.atZone(ZoneId.of("America/Sao_Paulo"))
            val localSaoPauloDate = localDate.withZoneSameInstant(
                ZoneId.ofOffset(
                    "UTC",
                    ZoneOffset.UTC
                )
            )
            val noTimedDate =
                localSaoPauloDate.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()
            val formatter = DateFormat.getDateFormat(context)
            formatter.format(Date.from(noTimedDate))
        }
    }
    val email: MutableLiveData<String> = MutableLiveData("")
    val cellphone: MutableLiveData<String> = MutableLiveData("")
    val cellphoneWithCountryCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * Maps each failing field to a string resource id. It stays null until clearErrors or a
     * failing validate sets it.
     */
    val errorMessages: MutableLiveData<EnumMap<FieldType, Int>?> =
        MutableLiveData()
    val errorFlags: MutableLiveData<EnumMap<FieldType, Boolean>?> =
        MutableLiveData()

    fun clearErrors() {
        errorMessages.value = EnumMap(FieldType::class.java)
        errorFlags.value = EnumMap(FieldType::class.java)
    }

    fun clearFields() {
        name.value = ""
        birthday.value = null
        email.value = ""
        cellphone.value = ""
        cellphoneWithCountryCode.value = ""
    }

    fun fillFrom(basicUserPerson: BasicUserPerson) {
        name.value = basicUserPerson.fullName
        email.value = basicUserPerson.user?.email
        // Tries a plain ISO date first, then a date-time. A null or non-matching value throws, the
        // exception is swallowed, and birthday keeps its previous value.
        try {
            birthday.value =
                DateUtils.parseDate(
                    basicUserPerson.birthday,
                    arrayOf(
                        "yyyy-MM-dd",
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )
                ).time
        } catch (e: Exception) {
        }
        // A number containing "+" goes to cellphoneWithCountryCode. Anything else, including null,
        // goes to cellphone.
        if (basicUserPerson.mobilePhone?.contains("+") == true) {
            cellphoneWithCountryCode.value = basicUserPerson.mobilePhone
        } else {
            cellphone.value = basicUserPerson.mobilePhone
        }
    }

    fun validate(
        cellphone: String,
        selectedCountryCodeWithPlus: String,
        isCellphoneValid: Boolean,
        transmissionResourceUri: String,
        hasWhatsapp: Boolean,
    ): Resource<RegistrationData> {
        val errors = EnumMap<FieldType, Int>(FieldType::class.java)

        val name = name.value ?: ""
        val nameField = NameField(name, ErrorSink())
        val email = email.value ?: ""
        val emailField = EmailField(email, ErrorSink())
        // birthdayText is a mapped LiveData, so its value tracks birthday only while it has an
        // active observer.
        val birthday = birthdayText.value ?: ""
        // A missing birthday defaults to 0 ms. The blank-text check below flags that case before
        // the date comparison.
        val selectedBirthday = this.birthday.value ?: 0L
        val now = LocalDateValue()
        // Milliseconds are turned into whole seconds, dropping the remainder, and read as a UTC
        // date-time.
        val birthdayLocalDate =
            LocalDateTime.ofEpochSecond(selectedBirthday / 1000, 0, ZoneOffset.UTC)
        val birthdayDate = LocalDateValue(birthdayLocalDate)

        // Stays null when either caught throwable is raised. In that case errors has a NAME entry,
        // so fullName!! below runs only after a successful validate.
        var fullName: String? = null
        try {
            fullName = nameField.validate()
        } catch (throwable: MandatoryFieldThrowable) {
            errors[FieldType.NAME] = R.string.live_detail_accept_jesus_msg_mandatory_field
        } catch (throwable: InvalidFullNameThrowable) {
            errors[FieldType.NAME] = R.string.live_detail_accept_jesus_msg_name_invalid
        }

        if (email.isBlank()) {
            errors[FieldType.EMAIL] = R.string.live_detail_accept_jesus_msg_mandatory_field
        } else if (!email.isValidEmail()) {
            errors[FieldType.EMAIL] = R.string.live_detail_accept_jesus_msg_email_invalid
        }

        // The phone counts as present only if it is longer than the country-code prefix. For
        // example, "+55" with code "+55" (3 chars each) is treated as missing. Validity itself
        // comes from the caller's isCellphoneValid.
        if (cellphone.isNotBlank() && cellphone.length > selectedCountryCodeWithPlus.length) {
            if (!isCellphoneValid) {
                errors[FieldType.CELLPHONE] =
                    R.string.live_detail_accept_jesus_msg_cellphone_invalid
            }
        } else {
            errors[FieldType.CELLPHONE] = R.string.live_detail_accept_jesus_msg_mandatory_field
        }

        if (birthday.isBlank()) {
            errors[FieldType.BIRTHDAY] = R.string.live_detail_accept_jesus_msg_mandatory_field
        } else if (!birthdayDate.isBefore(now)) {
            errors[FieldType.BIRTHDAY] =
                R.string.live_detail_accept_jesus_msg_birthday_not_a_past_date
        }

        if (fullName !is String) {
            Resource.Error<RegistrationData>("")
        }

        // Success requires every check to pass. errorMessages is not touched here, so earlier
        // errors remain until clearErrors.
        return if (errors.isEmpty()) {
            Resource.Success(
                RegistrationData(
                    fullName!!,
                    birthdayDate,
                    cellphone,
                    email,
                    transmissionResourceUri,
                    hasWhatsapp
                )
            )
        } else {
            errorMessages.value = errors
            return Resource.Error("")
        }
    }
}
