package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/**
 * [reason]: "holiday", "personal_reason" or "other", which needs [reasonText].
 */
data class MeetingCancelRequest(
    @SerializedName("reason") val reason: String,
    @SerializedName("reason_text") val reasonText: String?,
)
