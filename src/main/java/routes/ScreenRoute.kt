package routes

import androidx.navigation.NavHostController

/**
 * A screen of a navigation graph: its [route], and the [name] under which it receives its argument.
 */
open class ScreenRoute(val route: String, val name: String) {

    /**
     * Opens this screen, leaving [argument] in the saved state of the screen it is opened from.
     */
    fun navigate(navHostController: NavHostController, argument: Any?) {
        navHostController.currentBackStackEntry?.savedStateHandle?.set(name, argument)
        navHostController.navigate(route)
    }
}
