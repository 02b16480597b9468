/*
 * Lays out an optional bold heading above caller-supplied content in one column, so each section
 * gets the same heading style and spacing.
 */
package br.com.velrerix.presentation.journey.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A list under its title; without a title only the list shows.
 */
@Composable
fun TitleList(title: String?, content: @Composable () -> Unit) {
    Column {
        // A null title emits no Text at all, so the content sits at the column's top with no empty
        // padded gap.
        title?.let {
            Text(
                text = it,
                color = MaterialTheme.colors.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(16.dp),
            )
        }
        // Emitted after the heading, so the content always renders below it.
        content()
    }
}
