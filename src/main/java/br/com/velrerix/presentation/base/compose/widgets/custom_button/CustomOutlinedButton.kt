/*
 * Draws a fixed-size outlined Material button whose text and 2dp border share one color, which
 * defaults to the theme's primary color. It runs onClick when tapped while enabled.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CustomOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // Width and height are chained after the caller's modifier to size the button at 118 by 42 dp.
    // Passing the same color as disabledContentColor keeps the text color unchanged when enabled
    // is false.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .width(118.dp)
            .height(42.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = color,
            disabledContentColor = color,
        ),
        border = BorderStroke(width = 2.dp, color = color)
    ) {
        Text(text = text, style = MaterialTheme.typography.button)
    }
}
