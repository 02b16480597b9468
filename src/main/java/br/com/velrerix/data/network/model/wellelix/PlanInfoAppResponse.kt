/*
 * Gson model holding a Play Store URL, nested in PlanResponse as newAppInfo.
 */
package br.com.velrerix.data.network.model.wellelix

import com.google.gson.annotations.SerializedName

data class PlanInfoAppResponse(
    @SerializedName("play_store_url") val playStoreUrl: String,
)
