package donationinfo

import app.wellelix.WelleLix

/**
 * The signed-in person as the payment screens need them: who pays (name, CPF, contacts) and the
 * church, whose contacts a blocked payer is given.
 */
class DonationInfo(
    userId: Long,
    val email: String?,
    val name: String?,
    val cpf: String?,
    val imageUrl: String?,
    val phone: String?,
    val mobilePhone: String?,
    val birthdate: String?,
    val userType: String?,
    val resourceUri: String?,
    val welleLix: WelleLix?,
) {
    val id: Long = userId
}
