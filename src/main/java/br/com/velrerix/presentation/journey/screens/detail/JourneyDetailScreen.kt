/*
 * Builds the journey detail page inside the app theme: a Scaffold whose top bar shows a fixed
 * title and sends back presses to the given dispatcher, and whose body shows the trail's name as a
 * heading over the trail's content list. A null trail is passed on unchanged to both the heading
 * and the list.
 */
package br.com.velrerix.presentation.journey.screens.detail

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import br.com.velrerix.domain.model.journey.JourneyTrail
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.compose.AppTheme
import br.com.velrerix.presentation.base.compose.widgets.topbar.TopBar
import br.com.velrerix.presentation.journey.screens.detail.components.JourneyDetailList
import br.com.velrerix.presentation.journey.widget.TitleList

@Composable
fun JourneyDetailScreen(viewModel: JourneyDetailViewModel, navHostController: NavHostController, backPressedDispatcher: OnBackPressedDispatcher, trail: JourneyTrail?) = AppTheme {
    Scaffold(
        topBar = { TopBar(title = stringResource(id = R.string.journey_toolbar_title), backPressedDispatcher) },
        backgroundColor = MaterialTheme.colors.background,
        content = {
            Column(modifier = Modifier.padding(it)) {
                TitleList(title = trail?.name) {
                    // The list fills the width, with 16 dp on each side and 8 dp at the bottom.
                    JourneyDetailList(journeyTrail = trail, modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 8.dp))
                }
            }
        },
    )
}
