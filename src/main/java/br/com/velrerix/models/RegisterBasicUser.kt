/*
 * The account's id and names, sent as the user of UpdateBasicUserPersonRequest.
 */
package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

data class RegisterBasicUser(
    @SerializedName("id") val id: Long,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
)
