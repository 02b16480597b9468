package br.com.velrerix.presentation.event.model

/**
 * What the contact of an event can be used for; the detail's view model carries each one out.
 */
interface EventDetailActions {
    fun callPhone(phone: String)
    fun openUrl(url: String)
    fun openWhatsappChat(phone: String)
    fun sendEmail(email: String)
}
