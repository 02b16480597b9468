/*
 * Builds the journey trail screen from the view model's uiState: it wraps the content in the app
 * theme and a Scaffold whose TopBar uses the given back dispatcher, then places the list inside a
 * pull-to-refresh container. The refresh indicator follows the isLoading flag of the current
 * state. A pull gesture calls reloadJourneyList, and the screen reacts only to the uiState values
 * that follow.
 */
package br.com.velrerix.presentation.journey.screens.home

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.compose.AppTheme as VelrerixTheme
import br.com.velrerix.presentation.base.compose.widgets.swipe_refresh.CustomSwipeRefresh
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.journey.screens.home.components.JourneyHomeList

import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

@Composable
fun JourneyTrailScreen(
    navHostController: NavHostController,
    backPressedDispatcher: OnBackPressedDispatcher,
    viewModel: JourneyTrailViewModel,
) {
    // collectAsState subscribes during composition, so every new uiState emission recomposes the
    // screen, and .value reads the latest snapshot.
    val journeyListUI = viewModel.uiState.collectAsState().value

    VelrerixTheme {
        Scaffold(
            topBar = {
                TopBar(
                    title = stringResource(id = R.string.journey_toolbar_title),
                    backPressedDispatcher = backPressedDispatcher,
                )
            },
            backgroundColor = MaterialTheme.colors.background,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues = paddingValues),
            ) {
                // The spinner shows while journeyListUI.isLoading is true, so the view model must
                // clear that flag for the indicator to disappear.
                CustomSwipeRefresh(
                    state = rememberSwipeRefreshState(isRefreshing = journeyListUI.isLoading),
                    onRefresh = {
                        viewModel.reloadJourneyList()
                    },
                ) {
                    // The full UI state, navigation controller and view model are handed down,
                    // letting the list navigate and call the view model without extra callbacks.
                    JourneyHomeList(
                        journeyTrail = journeyListUI,
                        navHostController = navHostController,
                        viewModel = viewModel,
                    )
                }
            }
        }
    }
}
