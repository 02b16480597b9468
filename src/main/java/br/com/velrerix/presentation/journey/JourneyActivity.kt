/*
 * Hosts the journey feature as Compose content. Inside the app theme, it builds an animated
 * navigation host that starts at the trail route and registers the trail and detail destinations.
 * Both destinations share this nav controller and the activity's back-press dispatcher.
 */
package br.com.velrerix.presentation.journey

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.presentation.base.compose.AppTheme
import br.com.velrerix.presentation.journey.navigation.JourneyRoute.JourneyTrailRoute
import br.com.velrerix.presentation.journey.navigation.journeyDetail
import br.com.velrerix.presentation.journey.navigation.journeyTrail
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.rememberAnimatedNavController

@OptIn(ExperimentalAnimationApi::class)
class JourneyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Remembered, so the controller and its back stack survive recomposition of this
                // content.
                val navController = rememberAnimatedNavController()

                AnimatedNavHost(
                    navController = navController,
                    startDestination = JourneyTrailRoute.route,
                    builder = {
                        journeyTrail(navController, onBackPressedDispatcher)
                        journeyDetail(navController, onBackPressedDispatcher)
                    }
                )
            }
        }
    }
}
