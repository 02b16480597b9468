package br.com.velrerix.presentation.base.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import br.com.velrerix.lagoinha.R

/**
 * The app's colours for its Compose screens (also imported as VelrerixTheme): cards on a light grey background.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(
    colors = lightColors(
        primary = colorResource(R.color.primary),
        primaryVariant = colorResource(R.color.primary_dark),
        secondary = colorResource(R.color.accent),
        background = colorResource(R.color.compose_background),
        onBackground = colorResource(R.color.on_background),
        onSurface = colorResource(R.color.on_surface),
    ),
    content = content,
)
