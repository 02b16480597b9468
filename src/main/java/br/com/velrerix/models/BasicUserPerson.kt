package br.com.velrerix.models

import app.model.subgroup.Subgroup
import br.com.velrerix.data.network.model.wellelix.WelleLixResponse
import com.google.gson.annotations.SerializedName

/**
 * The signed-in person as the backend sends it (basic_user_person), also kept in AppConfig:
 * the account ([user]), the push id last sent ([oneSignalId]), the church and the app's subgroup.
 */
data class BasicUserPerson(
    @SerializedName("id") val id: Long,
    @SerializedName("onesignal_player_id") val oneSignalId: String?,
    @SerializedName("user") val user: User?,
    @SerializedName("type") val userType: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("cpf") val cpf: String?,
    @SerializedName("photo") val photo: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("mobile_phone") val mobilePhone: String?,
    @SerializedName("birthday") val birthday: String?,
    @SerializedName("resource_uri") val resourceUri: String?,
    @SerializedName("tertiary_group") val welleLix: WelleLixResponse?,
    @SerializedName("subgroup") val subgroup: Subgroup?,
) {
    data class User(
        @SerializedName("id") val id: Long,
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("last_name") val lastName: String?,
        @SerializedName("email") val email: String?,
    )
}
