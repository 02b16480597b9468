/*
 * Gson model of a church's plan as GroupService returns it; the type and status decode into domain
 * types, and new-app info is optional.
 */
package br.com.velrerix.data.network.model.wellelix

import br.com.velrerix.domain.model.wellelix.PlanStatus
import br.com.velrerix.domain.model.wellelix.PlanType
import com.google.gson.annotations.SerializedName

data class PlanResponse(
    @SerializedName("type") val type: PlanType,
    @SerializedName("status") val status: PlanStatus,
    @SerializedName("new_app_info") val newAppInfo: PlanInfoAppResponse?,
)
