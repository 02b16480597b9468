/*
 * Wraps the accompanist SwipeRefresh so callers supply only state, refresh callback and content,
 * with the indicator styled from the Material theme by default.
 */
package br.com.velrerix.presentation.base.compose.widgets.swipe_refresh

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * The color defaults are read from MaterialTheme where this is called, so they follow the current
 * theme unless overridden.
 */
@Composable
fun CustomSwipeRefresh(
    state: SwipeRefreshState,
    onRefresh: () -> Unit,
    indicatorBackgroundColor: Color = MaterialTheme.colors.surface,
    indicatorContentColor: Color = MaterialTheme.colors.primary,
    indicatorScale: Boolean = true,
    content: @Composable () -> Unit
) {
    // The indicator lambda passes SwipeRefresh's own state and trigger distance through unchanged,
    // adding only the scale and colors.
    SwipeRefresh(
        state = state,
        onRefresh = onRefresh,
        indicator = { s, trigger ->
            SwipeRefreshIndicator(
                state = s,
                refreshTriggerDistance = trigger,
                scale = indicatorScale,
                backgroundColor = indicatorBackgroundColor,
                contentColor = indicatorContentColor,
            )
        },
        content = { content() }
    )
}
