package br.com.velrerix.presentation.home.pro

import androidx.appcompat.widget.Toolbar

/**
 * A tab of the home hub (HomeProActivity), which casts each tab fragment to it.
 */
interface HomeTab {
    /**
     * Called when the tab is shown.
     */
    fun onTabShown()

    /**
     * Returns the title of the tab.
     */
    fun getTitle(): String

    /**
     * Returns the toolbar of the tab.
     */
    fun getToolbar(): Toolbar

    /**
     * Called when the back button is pressed.
     *
     * @return true if the back press was handled by the tab, false otherwise.
     */
    fun handleBackPress(): Boolean
}
