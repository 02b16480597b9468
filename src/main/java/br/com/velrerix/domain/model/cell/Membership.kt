package br.com.velrerix.domain.model.cell

import com.google.gson.annotations.SerializedName

/**
 * A member of the church, as the member search finds them to add to a cell.
 */
data class Membership(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("photo") val photo: String?,
)
