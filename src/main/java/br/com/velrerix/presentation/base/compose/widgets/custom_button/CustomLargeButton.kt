package br.com.velrerix.presentation.base.compose.widgets.custom_button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Button of big size.
 *
 * @param modifier your custom modifier.
 * @param text button text.
 * @param onClick click action.
 * @param color button color.
 * @param buttonHeight button height.
 * @param borderStroke if button is outlined, border size.
 * @param shape button shape.
 * @param fontWeight button text font weight.
 * @param outlined if button is outlined.
 */
@Composable
fun CustomLargeButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    color: Color,
    buttonHeight: Dp = 48.dp,
    borderStroke: Dp = 1.dp,
    shape: Shape = MaterialTheme.shapes.small,
    fontWeight: FontWeight = FontWeight.Bold,
    outlined: Boolean = false,
) {
    // The caller's modifier comes first, so this button always fills the available width and keeps
    // the fixed height. A width or height the caller sets is overridden.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(buttonHeight),
        colors = if (outlined) ButtonDefaults.outlinedButtonColors(
            contentColor = color,
        ) else ButtonDefaults.buttonColors(
            backgroundColor = color,
        ),
        shape = shape,
        border = if (outlined) BorderStroke(
            width = borderStroke,
            color = color
        ) else null,
    ) {
        Text(
            text = text,
            fontWeight = fontWeight,
        )
    }
}
