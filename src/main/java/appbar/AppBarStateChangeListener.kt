/*
 * Turns an app bar's raw scroll offsets into three states and calls the subclass only when the
 * state changes, not on every offset.
 */
package appbar

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Tells when a collapsing app bar changes state: [EXPANDED], [COLLAPSED] (1) or [IDLE] in between.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts at IDLE, so a first offset of zero reports EXPANDED.
     */
    private var state = IDLE

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: Int)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val now = when {
            verticalOffset == 0 -> EXPANDED
            // Offsets are zero or negative; with a range of 300, -300 is collapsed and -150 is
            // idle.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> COLLAPSED
            else -> IDLE
        }
        if (now != state) {
            state = now
            onStateChanged(appBarLayout, now)
        }
    }

    companion object {
        const val EXPANDED = 0
        const val COLLAPSED = 1
        const val IDLE = 2
    }
}
