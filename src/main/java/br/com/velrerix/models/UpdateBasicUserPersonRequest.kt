package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/**
 * The changes sent for the signed-in person: the device's push id, the account names and the type.
 */
data class UpdateBasicUserPersonRequest(
    @SerializedName("onesignal_player_id") val oneSignalPlayerId: String,
    @SerializedName("user") val user: RegisterBasicUser,
    @SerializedName("type") val type: String?,
)
