/*
 * Connects the form model to the screen and runs the submission. acceptJesus validates through the
 * model and stops on error, leaving the field errors in the model. Otherwise it sets
 * acceptJesusResult to Loading and calls the use case in viewModelScope, mapping its Result to
 * Success(true) or Error. retryIfFailed reacts only to an earlier Error by clearing the result and
 * emitting an Event.
 */
package br.com.velrerix.presentation.live.detail.acceptjesus

import config.AppConfig
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.models.BasicUserPerson
import kotlinx.coroutines.launch
import registration.RegistrationData
import o6.AcceptJesusUseCase
import event.Event
import resource.Resource

class LiveDetailAcceptJesusViewModel(
    private val acceptJesusUseCase: AcceptJesusUseCase,
    application: Application,
) : AndroidViewModel(application = application) {
    val model: LiveDetailAcceptJesusModel =
        LiveDetailAcceptJesusModel(application.applicationContext)

    private val acceptJesusEventData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val acceptJesusEvent: LiveData<Event<Boolean>>
        get() = acceptJesusEventData
    private val acceptJesusResult: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val acceptJesusResultLiveData: LiveData<Resource<Boolean>> = acceptJesusResult

    fun clearErrors() {
        model.clearErrors()
    }

    fun clearFields() {
        model.clearFields()
    }

    /**
     * When no person is logged in, requireNotNull throws IllegalArgumentException. That exception
     * is caught, and the fields stay unchanged.
     */
    fun fillFromUser(context: Context) {
        val loggedPerson: BasicUserPerson? = AppConfig.getInstance().loggedPerson
        try {
            model.fillFrom(
                requireNotNull(loggedPerson)
            )
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Only an Error state counts: the result is reset to null and acceptJesusEvent receives true,
     * then it returns true. Null, Loading or Success return false and change nothing. No
     * resubmission happens here.
     */
    fun retryIfFailed(): Boolean {
        val previousResultState = acceptJesusResult.value
        if (previousResultState is Resource.Error<*>) {
            acceptJesusResult.value = null
            acceptJesusEventData.value = Event(true)
            return true
        }
        return false
    }

    fun acceptJesus(
        cellphone: String,
        selectedCountryCodeWithPlus: String,
        isCellphoneValid: Boolean,
        transmissionResourceUri: String,
        hasWhatsapp: Boolean,
    ) {
        val registrationData = model.validate(
            cellphone,
            selectedCountryCodeWithPlus,
            isCellphoneValid,
            transmissionResourceUri,
            hasWhatsapp,
        )

        // A failed validation posts nothing to acceptJesusResult. The per-field messages are
        // already in model.errorMessages.
        if (registrationData.isError()) {
            return
        } else {
            val acceptJesus = (registrationData as Resource.Success<RegistrationData>).data
            // Loading is set synchronously before the coroutine starts, so observers see it before
            // the use case runs.
            acceptJesusResult.value = Resource.Loading()
            viewModelScope.launch {
                val resultData = acceptJesusUseCase.execute(acceptJesus)
                // A Success with a String payload maps to Success(true), and an Error maps to an
                // Error with an empty message.
                if (resultData is Result.Success<String>) {
                    acceptJesusResult.value = Resource.Success(true)
                } else if (resultData is Result.Error) {
                    acceptJesusResult.value = Resource.Error("")
                }
            }
        }
    }
}
