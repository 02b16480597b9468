/*
 * Draws a filled Material button with a caller-chosen background color that shows the given text
 * and runs onClick when tapped.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CustomButton(text: String, onClick: () -> Unit, color: Color) {
    // RoundedCornerShape(25) rounds each corner by 25 percent of the button's size;
    // PaddingValues(8.dp, 16.dp) gives 8dp horizontal and 16dp vertical padding.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(25),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = color
        ),
        contentPadding = PaddingValues(8.dp, 16.dp),
    ) {
        Text(
            text
        )
    }
}
