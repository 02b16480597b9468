/*
 * Renders one journey trail as a themed card holding a single padded row: an optional bar showing
 * completion status, followed by the trail name in bold. Each piece depends on a nullable field of
 * JourneyTrail. A null isCompleted leaves out the bar, and a null name leaves out the text, so a
 * trail with both null draws an empty padded card. The caller's modifier is applied only to the
 * outer Surface, while the inner Column and Row start from a fresh Modifier.
 */
package br.com.velrerix.presentation.journey.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.domain.model.journey.JourneyTrail
import br.com.velrerix.lagoinha.R

/**
 * The caller controls size, spacing and click handling through modifier, since the Surface is the
 * only element that receives it.
 */
@Composable
fun JourneyTrailItem(
    journeyTrail: JourneyTrail,
    modifier: Modifier = Modifier,
) {
    // Shape and colour come from MaterialTheme, so the card follows whatever theme wraps it
    // instead of fixed values.
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colors.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Row fills the card width with 20dp padding on every side, and the bar and name
            // line up from the start edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
            ) {
                // Completion indicator bar
                journeyTrail.isCompleted?.let { isCompleted ->
                    Box(
                        modifier = Modifier
                            .width(8.dp)
                            .height(24.dp)
                            .clip(CircleShape)
                            .shadow(
                                elevation = 1.dp,
                            )
                            .background(
                                color = when (isCompleted) {
                                    // A completed trail tints the bar with the theme's primary
                                    // colour, so it changes with the theme.
                                    true -> MaterialTheme.colors.primary
                                    // An unfinished trail uses the on_surface_variant colour
                                    // resource, which stays the same whatever MaterialTheme is
                                    // active.
                                    false -> colorResource(id = R.color.on_surface_variant)
                                },
                            ),
                    )
                }
                // The 8dp start padding separates the name from the bar, but it still applies when
                // the bar is absent, indenting the text slightly.
                journeyTrail.name?.let { name ->
                    Text(
                        text = name,
                        modifier = Modifier
                            .padding(start = 8.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
