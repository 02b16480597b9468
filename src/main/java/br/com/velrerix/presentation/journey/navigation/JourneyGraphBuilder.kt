/*
 * Adds the journey flow's trail and detail destinations to a navigation graph. Each destination
 * fetches its view model from Koin's global root scope through a ViewModelProvider bound to the
 * current ViewModelStoreOwner, then passes it to its screen with the nav controller and back
 * dispatcher. The detail screen reads a JourneyTrail from the previous back-stack entry's
 * SavedStateHandle under the detail route name. If no trail was stored there, the screen receives
 * null.
 */
@file:OptIn(ExperimentalAnimationApi::class, KoinInternalApi::class)

package br.com.velrerix.presentation.journey.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import br.com.velrerix.domain.model.journey.JourneyTrail
import br.com.velrerix.presentation.base.compose.ThemeTransitions
import br.com.velrerix.presentation.journey.navigation.JourneyRoute.JourneyDetailRoute
import br.com.velrerix.presentation.journey.navigation.JourneyRoute.JourneyTrailRoute
import br.com.velrerix.presentation.journey.screens.detail.JourneyDetailScreen
import br.com.velrerix.presentation.journey.screens.detail.JourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.home.JourneyTrailScreen
import br.com.velrerix.presentation.journey.screens.home.JourneyTrailViewModel
import com.google.accompanist.navigation.animation.composable
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

fun NavGraphBuilder.journeyTrail(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    composable(
        route = JourneyTrailRoute.route,
        arguments = listOf(navArgument(JourneyTrailRoute.name) { type = NavType.StringType; nullable = true }),
        exitTransition = {
            slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            ) + fadeOut(
                animationSpec = tween(300)
            )
        },
        popEnterTransition = {
            slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            ) + fadeIn(
                animationSpec = tween(300)
            )
        }
    ) {
        // Resolves the view model through Koin's root scope
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Read from the global Koin context, so Koin must be started before this destination is
        // composed, otherwise get throws.
        val rootScope = GlobalContext.get().scopeRegistry.rootScope
        // The keys are constant, so this block runs once while the entry stays composed; later
        // lookups from the same owner return the instance already in its store.
        val viewModel: JourneyTrailViewModel = remember(null, null) {
            val vmClazz = JourneyTrailViewModel::class
            // With a null qualifier and no parameters, Koin resolves the default
            // JourneyTrailViewModel definition.
            val factory = KoinViewModelFactory(vmClazz, rootScope, null, null)
            ViewModelProvider(owner, factory).get(vmClazz.java)
        }

        JourneyTrailScreen(
            navHostController = navHostController,
            backPressedDispatcher = onBackPressedDispatcher,
            viewModel = viewModel
        )
    }
}

fun NavGraphBuilder.journeyDetail(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    composable(
        route = JourneyDetailRoute.route,
        exitTransition = { ThemeTransitions.exitTransition },
        popEnterTransition = { ThemeTransitions.enterTransition },
    ) {
        // Resolves the view model through Koin's root scope
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val rootScope = GlobalContext.get().scopeRegistry.rootScope
        val viewModel: JourneyDetailViewModel = remember(null, null) {
            val vmClazz = JourneyDetailViewModel::class
            val factory = KoinViewModelFactory(vmClazz, rootScope, null, null)
            ViewModelProvider(owner, factory).get(vmClazz.java)
        }

        JourneyDetailScreen(
            viewModel = viewModel,
            navHostController = navHostController,
            backPressedDispatcher = onBackPressedDispatcher,
            navHostController.previousBackStackEntry?.savedStateHandle?.get<JourneyTrail>(
                JourneyDetailRoute.name
            )
        )
    }
}
