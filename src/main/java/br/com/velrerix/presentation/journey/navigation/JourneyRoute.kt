/*
 * Defines the two journey destinations; each uses the same string as its route and as its name.
 */
package br.com.velrerix.presentation.journey.navigation

import routes.ScreenRoute

sealed class JourneyRoute(route: String, name: String) : ScreenRoute(route, name) {
    object JourneyTrailRoute : JourneyRoute("journey_trail", "journey_trail")

    object JourneyDetailRoute : JourneyRoute("journey_detail", "journey_detail")
}
