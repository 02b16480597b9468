/*
 * Turns a plan response into a Plan. Type and status are copied, and new-app info, when present,
 * keeps only its Play Store URL.
 */
package app.mapper.response

import app.mapper.Mapper
import app.wellelix.Plan
import app.wellelix.PlanInfoApp
import br.com.velrerix.data.network.model.wellelix.PlanResponse

class PlanResponseMapper : Mapper<PlanResponse, Plan> {

    override fun map(input: PlanResponse): Plan {
        return Plan(
            type = input.type,
            status = input.status,
            newAppInfo = input.newAppInfo?.let { PlanInfoApp(playStoreURL = it.playStoreUrl) }
        )
    }
}
