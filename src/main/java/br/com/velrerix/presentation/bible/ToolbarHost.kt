package br.com.velrerix.presentation.bible

/**
 * The Bible reader as the owner of its toolbar: the toolbar's title, and the selection menu that
 * the verse list ([BibleAdapter]) turns on when the first verse is selected and off when the last
 * one is unselected.
 */
interface ToolbarHost {
    val title2: String

    fun onSelectionModeChanged(selected: Boolean)
}
