package br.com.velrerix.data.network.model.live

import com.google.gson.annotations.SerializedName

/**
 * Who accepted Jesus during a live: [birthday] as "yyyy-MM-dd", [transmission] the transmission's resource URI.
 */
data class AcceptJesusRequest(
    @SerializedName("name") val name: String,
    @SerializedName("birthday") val birthday: String,
    @SerializedName("cellphone") val cellphone: String,
    @SerializedName("email") val email: String,
    @SerializedName("transmission") val transmission: String,
    @SerializedName("has_whatsapp") val hasWhatsapp: Boolean,
)
