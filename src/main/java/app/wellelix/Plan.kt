/*
 * Holds a plan's type and status plus nullable new-app info.
 */
package app.wellelix

import br.com.velrerix.domain.model.wellelix.PlanStatus
import br.com.velrerix.domain.model.wellelix.PlanType

data class Plan(
    val type: PlanType,
    val status: PlanStatus,
    val newAppInfo: PlanInfoApp?
)
