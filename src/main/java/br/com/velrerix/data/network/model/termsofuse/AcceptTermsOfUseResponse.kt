/*
 * Gson model of the terms-of-use acceptance result: a single success flag.
 */
package br.com.velrerix.data.network.model.termsofuse

import com.google.gson.annotations.SerializedName

data class AcceptTermsOfUseResponse(
    @SerializedName("success") val success: Boolean,
)
