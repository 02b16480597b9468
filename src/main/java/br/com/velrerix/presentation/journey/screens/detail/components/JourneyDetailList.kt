/*
 * Renders the visible stages of a journey trail as a vertical list of cards, dimming any stage
 * whose status is not ENABLED. The trail's stage list is filtered on visible, and each remaining
 * stage gets one card whose content comes from JourneyDetailStageItem, aligned to the end. Nothing
 * is drawn when the trail or its stage list is null.
 */
package br.com.velrerix.presentation.journey.screens.detail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import br.com.velrerix.domain.model.journey.JourneyStageStatus
import br.com.velrerix.domain.model.journey.JourneyTrail
import br.com.velrerix.presentation.journey.screens.detail.JourneyDetailStageItem

@Composable
fun JourneyDetailList(
    journeyTrail: JourneyTrail?,
    modifier: Modifier = Modifier,
) {
    val stages = journeyTrail?.journeyStage
    // A null trail or a null stage list produces no LazyColumn at all, not even an empty one.
    if (stages != null) {
        // The caller's modifier is not passed here; it is applied to every stage card instead.
        LazyColumn {
            // All stages are rendered inside a single lazy item keyed by the list
            item(key = stages) {
                // Comparing with true treats a null visible flag as hidden. Cards with ENABLED
                // status are fully opaque, and every other status, null included, is drawn at half
                // alpha.
                stages.filter { it.visible == true }.forEach { stage ->
                    Card(
                        modifier = modifier.alpha(if (stage.status == JourneyStageStatus.ENABLED) 1.0f else 0.5f),
                        shape = MaterialTheme.shapes.medium,
                        backgroundColor = MaterialTheme.colors.surface,
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Row(modifier = Modifier.fillMaxWidth()) {
                                Column(modifier = Modifier.fillMaxWidth()) {
                                    // This align comes from the scope of the Column just above it,
                                    // which fills the width so End is the right-hand edge.
                                    JourneyDetailStageItem(
                                        stage,
                                        Modifier.align(Alignment.End),
                                    )
                                }
                            }
                        }
                        // This spacer sits inside the card after the content column, so it adds
                        // 8dp to that column's 8dp bottom padding.
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
