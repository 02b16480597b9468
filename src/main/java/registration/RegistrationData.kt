/*
 * Holds the personal details a user submits for registration, passed whole to
 * RegistrationRepository.register.
 */
package registration

import app.date.DateValue

data class RegistrationData(
    val name: String,
    val birthday: DateValue,
    val cellphone: String,
    val email: String,
    val transmission: String,
    val hasWhatsapp: Boolean
) {
    /**
     * The text is built by hand, so it starts with AcceptJesus rather than the class name, and any
     * new property must be added here as well.
     */
    override fun toString(): String =
        "AcceptJesus(name=" + name + ", birthday=" + birthday + ", cellphone=" + cellphone + ", email=" + email +
            ", transmission=" + transmission + ", hasWhatsapp=" + hasWhatsapp + ")"
}
