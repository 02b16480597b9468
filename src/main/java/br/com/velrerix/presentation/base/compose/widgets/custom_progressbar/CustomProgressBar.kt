package br.com.velrerix.presentation.base.compose.widgets.custom_progressbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * The track has no height of its own and takes the 10dp of the inner bar. Progress is a
 * percentage, and null counts as 0. For example, 40 fills 0.4 of the track width.
 */
@Composable
fun CustomProgressBar(progressPercent: Int?) {
    Spacer(Modifier.height(8.dp))
    Box(
        Modifier
            .clip(RoundedCornerShape(15.dp))
            .background(
                color = MaterialTheme.colors.background,
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            Modifier
                .clip(RoundedCornerShape(15.dp))
                .height(10.dp)
                .background(
                    color = MaterialTheme.colors.primary,
                )
                .fillMaxWidth((progressPercent ?: 0).toFloat() / 100)
        )
    }
}
