package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/**
 * A member of the church ([membershipId]) who joins the meeting's cell as [status].
 */
data class ExistingMemberRequest(
    @SerializedName("status") val status: String,
    @SerializedName("membership_id") val membershipId: Int,
)
