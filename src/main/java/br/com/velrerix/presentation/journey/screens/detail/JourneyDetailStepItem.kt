/*
 * Draws one journey stage as a full-width column: a completion-percentage label, a progress bar
 * given the same percentage, a 16dp gap, then one row per step with a circular marker and the step
 * name. Each nullable field is handled on its own. A null percentage shows 0 in the label, a null
 * steps list draws no rows, and a step missing its completed flag or its name leaves out just that
 * part of its row.
 */
package br.com.velrerix.presentation.journey.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.compose.widgets.custom_progressbar.CustomProgressBar

import journey.JourneyStage

@Composable
fun JourneyDetailStepItem(
    journeyStage: JourneyStage,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // A null completedPercentage is shown as 0 in the label. The progress bar below gets the
        // raw nullable value, so a null percentage is not converted to 0 before it reaches
        // CustomProgressBar.
        Text(
            text = stringResource(R.string.journe_completed_percentage_label, journeyStage.completedPercentage ?: 0),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Light,
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 8.dp)
        )

        CustomProgressBar(
            progressPercent = journeyStage.completedPercentage
        )

        Spacer(
            Modifier
                .height(16.dp)
        )

        journeyStage.steps?.forEach { step ->
            Row {
                // The marker is drawn only when completed is non-null. True fills the circle with
                // the primary colour and false with the background colour. The check icon is drawn
                // in both cases, so an unfinished step still shows a check over a
                // background-coloured circle.
                step.completed?.let { isCompleted ->
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(
                                color = if (isCompleted) MaterialTheme.colors.primary else MaterialTheme.colors.background,
                                shape = CircleShape
                            )
                    ) {
                        Icon(
                            modifier = Modifier.size(16.dp).align(Alignment.Center),
                            imageVector = Icons.Outlined.Check,
                            tint = MaterialTheme.colors.onSurface,
                            contentDescription = null
                        )
                    }
                }

                // The name is vertically centred against the 20dp marker. When the marker is
                // absent, the name still has its 8dp start padding.
                step.name?.let { stepName ->
                    Text(
                        text = stepName,
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
            }

            // The spacer sits inside the loop after every row, so the last step also has an 8dp
            // gap below it.
            Spacer(
                Modifier
                    .height(8.dp)
            )
        }
    }
}
