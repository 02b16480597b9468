package br.com.velrerix.presentation.journey.screens.detail

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable

/**
 * Decorative arrow: contentDescription is null so accessibility services skip it, and the tint
 * follows the theme's onSurface color.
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
