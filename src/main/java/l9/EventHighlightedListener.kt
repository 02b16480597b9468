package l9

import androidx.fragment.app.FragmentManager

/**
 * The screen that hosts exclusive-content items (a StarComponentItem): the star component shows its
 * dialog on this fragment manager.
 */
interface EventHighlightedListener {
    fun getActivityFragmentManager(): FragmentManager
}
