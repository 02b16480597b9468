/*
 * Renders the journey home body from a nested resource state. A successful load with trails
 * becomes a titled, scrolling list, and tapping an item opens the detail route for that trail. A
 * successful load with no trails and a failed load both show a centered message with a retry
 * button that asks the view model to reload the list. An empty state draws a blank box, and any
 * other state draws nothing. ScreenMessage is the shared message-and-button layout used by both
 * retry paths.
 */
package br.com.velrerix.presentation.journey.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import br.com.velrerix.domain.model.journey.JourneyTrail
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.compose.widgets.custom_button.CustomButton
import br.com.velrerix.presentation.journey.navigation.JourneyRoute
import br.com.velrerix.presentation.journey.screens.home.JourneyTrailItem
import br.com.velrerix.presentation.journey.screens.home.JourneyTrailViewModel
import br.com.velrerix.presentation.journey.widget.TitleList

import resource.Resource

import resource.Resource as Resource2

@Composable
fun JourneyHomeList(
    modifier: Modifier = Modifier,
    journeyTrail: Resource2<Resource<List<JourneyTrail>>> = Resource2.Empty(),
    navHostController: NavHostController,
    viewModel: JourneyTrailViewModel,
) {
    // Only the first check that matches renders, in the order written. A state matching none of
    // the three renders nothing.
    when {
        journeyTrail.isSuccess() -> {
            // The outer success carries a second resource whose own data may be null. orEmpty
            // turns that null into an empty list, so a success without inner data takes the
            // empty-message path below.
            val list = (journeyTrail as Resource2.Success<Resource<List<JourneyTrail>>>).data.data.orEmpty()

            if (list.isEmpty()) {
                ScreenMessage(
                    text = stringResource(R.string.journey_empty_error),
                    buttonText = stringResource(R.string.label_try_again)
                ) { viewModel.reloadJourneyList() }
            } else {
                Column {
                    TitleList(title = stringResource(R.string.journey_home_component_title)) {
                        LazyColumn {
                            // Each trail gets a full-width item with 16dp side padding followed by
                            // an 8dp gap, so the last item also ends with a gap.
                            itemsIndexed(list) { index, trail ->
                                if (index == 0) Spacer(modifier = Modifier.padding(bottom = 0.dp))

                                JourneyTrailItem(
                                    journeyTrail = trail,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp)
                                        .clickable {
                                            // The tapped trail object itself is handed to the
                                            // detail route, so the detail screen receives the item
                                            // as loaded here.
                                            JourneyRoute.JourneyDetailRoute.navigate(navHostController, trail)
                                        },
                                )

                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        }
                    }
                }
            }
        }
        // The empty state only shows an empty centered box
        journeyTrail.isEmpty() -> Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) { }
        // This uses the same retry wiring as the empty-list case; only the message text differs.
        journeyTrail.isError() -> ScreenMessage(
            text = stringResource(R.string.journey_loading_error),
            buttonText = stringResource(R.string.label_try_again)
        ) { viewModel.reloadJourneyList() }
        else -> Unit
    }
}

@Composable
fun ScreenMessage(
    text: String,
    buttonText: String,
    action: () -> Unit
) {
    // Padding comes before background in the chain, so the bottom 16dp stays unpainted. The text
    // and button are centered in the remaining area, and the button runs the caller's action
    // directly.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text, modifier = Modifier.padding(bottom = 12.dp))

        CustomButton(
            text = buttonText,
            onClick = action,
            color = MaterialTheme.colors.primary
        )
    }
}
