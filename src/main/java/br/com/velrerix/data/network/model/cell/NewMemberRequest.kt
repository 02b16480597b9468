package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/**
 * A person new to the church who joins a cell as [status] ("participant" or "visitor");
 * [birthDate] is "yyyy-MM-dd", [photo] a data URI.
 */
data class NewMemberRequest(
    @SerializedName("status") val status: String,
    @SerializedName("name") val name: String,
    @SerializedName("birth_date") val birthDate: String?,
    @SerializedName("email") val email: String,
    @SerializedName("cellphone") val cellphone: String,
    @SerializedName("phone_accepted") val phoneAccepted: Boolean,
    @SerializedName("photo") val photo: String?,
)
