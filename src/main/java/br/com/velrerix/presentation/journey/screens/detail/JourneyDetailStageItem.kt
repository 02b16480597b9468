/*
 * Draws one journey stage as a bold name, a 25 dp status button, an optional guardian line and the
 * stage's steps, which slide open while a local expanded flag is true. The status picks the
 * button: a check on a primary circle for completed stages, an arrow that toggles the flag for
 * enabled ones, and a disabled lock for any other status. Nothing is emitted unless the stage is
 * marked visible.
 */
package br.com.velrerix.presentation.journey.screens.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.domain.model.journey.JourneyStageStatus
import br.com.velrerix.lagoinha.R
import journey.JourneyStage

/**
 * Draws a filled down arrow tinted with the theme's onSurface colour, with no content description.
 */
internal val stageItemIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = null,
        tint = MaterialTheme.colors.onSurface
    )
}

internal val stageItemAltIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = null,
        tint = MaterialTheme.colors.onSurface
    )
}

/**
 * There is no container here, so the pieces become siblings in the caller's layout, and the
 * caller's modifier goes to the status button rather than to the whole item.
 */
@Composable
fun JourneyDetailStageItem(
    journeyStage: JourneyStage,
    modifier: Modifier = Modifier
) {
    // Read during composition because the enter animation's height lambda runs outside composable
    // scope and still needs it to turn dp into pixels.
    val density = LocalDensity.current
    // Starts collapsed and survives recomposition, but is not keyed to the stage; only the ENABLED
    // button changes it.
    var expanded by remember { mutableStateOf(false) }
    val guardian = journeyStage.guardian

    // The stage is drawn only when the flag is present and true
    if (journeyStage.visible == true) {
        journeyStage.name?.let { stageName ->
            Text(
                text = stageName,
                color = MaterialTheme.colors.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 8.dp)
            )
        }

        when (journeyStage.status) {
            JourneyStageStatus.COMPLETED -> {
                // Disabled with an empty click handler, so the check is display-only.
                IconButton(
                    onClick = {},
                    modifier = modifier
                        .background(
                            color = MaterialTheme.colors.primary,
                            shape = CircleShape
                        )
                        .size(25.dp),
                    enabled = false
                ) {
                    // The caller's modifier is applied again here, so whatever it sets also lands
                    // on the 15 dp icon.
                    Icon(
                        imageVector = Icons.Outlined.Check,
                        tint = MaterialTheme.colors.onPrimary,
                        modifier = modifier.size(15.dp),
                        contentDescription = null
                    )
                }
            }
            JourneyStageStatus.ENABLED -> {
                // Each tap flips expanded, and the arrow turns 180 degrees so it points up while
                // the steps are shown.
                IconButton(
                    onClick = {
                        expanded = !expanded
                    },
                    modifier = modifier
                        .rotate(
                            degrees = if (expanded) 180f else 0f,
                        )
                        .size(25.dp),
                    content = {
                        Icon(
                            imageVector = Icons.Outlined.KeyboardArrowDown,
                            contentDescription = null
                        )
                    },
                )
            }
            else -> {
                IconButton(
                    onClick = {},
                    modifier = modifier.size(25.dp),
                    enabled = false,
                    content = {
                        Icon(
                            imageVector = Icons.Outlined.Lock,
                            contentDescription = null
                        )
                    },
                )
            }
        }

        // Shown only when both the guardian and its name are non-null; the name is the format
        // argument of the label string.
        guardian?.name?.let { name ->
            Text(
                text = stringResource(R.string.journey_guardian_label, name),
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Light,
                fontSize = 12.sp,
                modifier = Modifier.padding(bottom = 8.dp)
            )
        }

        // Expansion starts from minus 40 dp converted to pixels, for example -80 px at density
        // 2.0, and grows to full height; exit shrinks it back.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(
                initialHeight = {
                    with(density) { -40.dp.roundToPx() }
                }
            ),
            exit = shrinkVertically()
        ) {
            // The steps get the whole stage and appear only after the ENABLED button has opened
            // this item.
            JourneyDetailStepItem(journeyStage = journeyStage)
        }
    }
}
