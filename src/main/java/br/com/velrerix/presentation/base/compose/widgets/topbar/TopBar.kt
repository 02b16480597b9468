/*
 * A Material top app bar that shows the given title on the primary colour. Its back arrow hands
 * each tap to the supplied dispatcher, so whatever back handling is registered there runs.
 */
package br.com.velrerix.presentation.base.compose.widgets.topbar

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * The screen's title with a back arrow that goes back through [backPressedDispatcher].
 */
@Composable
fun TopBar(title: String, backPressedDispatcher: OnBackPressedDispatcher) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = { backPressedDispatcher.onBackPressed() }) {
                // The arrow has a null content description, so accessibility services get no label
                // for it.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        backgroundColor = MaterialTheme.colors.primary,
    )
}
