package br.com.velrerix.presentation.journey.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.J
import androidx.compose.animation.N
import androidx.compose.animation.core.a0_2
import androidx.compose.animation.core.tween
import androidx.compose.animation.v
import androidx.compose.animation.x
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
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.context.GlobalContext

fun NavGraphBuilder.journeyTrail(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    // Exit and pop-enter both run 300 ms animations, so leaving the trail and returning to it take
    // the same time.
    composable(
        route = JourneyTrailRoute.route,
        arguments = listOf(navArgument(JourneyTrailRoute.name) { type = NavType.k }),
        exitTransition = {
            N(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = a0_2.a()
                )
            ) + x(
                animationSpec = tween(300)
            )
        },
        popEnterTransition = {
            J(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = a0_2.a()
                )
            ) + v(
                animationSpec = tween(300)
            )
        }
    ) {
        // Resolves the view model through Koin's root scope
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // GlobalContext.get() throws if Koin was not started before this destination composes.
        val rootScope = GlobalContext.get().scopeRegistry.rootScope
        // The constant keys build the view model once per composition of this destination.
        // ViewModelProvider then returns the instance stored in owner, so it lasts as long as that
        // store owner.
        val viewModel: JourneyTrailViewModel = remember(null, null) {
            val vmClazz = JourneyTrailViewModel::class
            val factory = getViewModelFactory(owner, vmClazz, null, null, scope = rootScope)
            ViewModelProvider(owner, factory).get(vmClazz.java)
        }

        JourneyTrailScreen(
            navHostController = navHostController,
            onBackPressedDispatcher = onBackPressedDispatcher,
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
        exitTransition = { ThemeTransitions.enterTransition },
        popEnterTransition = { ThemeTransitions.exitTransition },
    ) {
        // Resolves the view model through Koin's root scope
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val rootScope = GlobalContext.get().scopeRegistry.rootScope
        // Same lookup as the trail destination. The instance is scoped to this destination's store
        // owner, so the detail keeps its own view model.
        val viewModel: JourneyDetailViewModel = remember(null, null) {
            val vmClazz = JourneyDetailViewModel::class
            val factory = getViewModelFactory(owner, vmClazz, null, null, scope = rootScope)
            ViewModelProvider(owner, factory).get(vmClazz.java)
        }

        // The trail is read from a saved-state handle under the detail route's name. Any missing
        // link in the chain passes null to the screen.
        JourneyDetailScreen(
            viewModel = viewModel,
            navHostController = navHostController,
            onBackPressedDispatcher = onBackPressedDispatcher,
            navHostController.G()?.savedStateHandle?.d<JourneyTrail>(
                JourneyDetailRoute.name
            )
        )
    }
}
