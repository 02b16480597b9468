/*
 * Fills a ticket field from the signed-in person stored in AppConfig; null when nobody is signed
 * in or the field type has no match.
 */
package d4

import android.app.Application
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel
import config.AppConfig

/**
 * The signed-in person's own information, for the ticket fields they fill in for themselves.
 */
class InformationHelper(private val application: Application) {

    fun valueOf(type: EventTicketInfoFieldEnumChoiceModel): String? {
        // Runs on every call, so the stored person can be read even before any other code has
        // called init.
        AppConfig.init(application)
        val person = AppConfig.getInstance().basicUserPerson ?: return null
        return when (type) {
            EventTicketInfoFieldEnumChoiceModel.NAME -> person.fullName
            EventTicketInfoFieldEnumChoiceModel.EMAIL -> person.user?.email
            EventTicketInfoFieldEnumChoiceModel.CPF -> person.cpf
            // The mobile number is used first, the landline only when it is null.
            EventTicketInfoFieldEnumChoiceModel.PHONE -> person.mobilePhone ?: person.phone
            else -> null
        }
    }
}
