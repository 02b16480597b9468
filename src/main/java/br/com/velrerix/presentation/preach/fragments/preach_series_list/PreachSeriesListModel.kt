/*
 * Wraps a PreachItem for one list row, exposing its fields for binding and forwarding clicks to
 * the listener together with the position it was built with.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import e6.PreachItem
import kotlin.random.Random
import l9.EventHighlightedListener
import exclusivecontent.StarComponentItem

class PreachSeriesListModel(
    var entity: PreachItem,
    private val position: Int,
    private val preachSeriesListModelListener: PreachSeriesListener,
) : StarComponentItem {
    /**
     * A new random value is drawn per instance, so two models of one item differ. It is passed as
     * index on click.
     */
    val id = Random.nextInt()

    override val isExclusiveContent: Boolean? get() = entity.available

    fun getCategoriesText() = entity.categories?.joinToString(", ") { it.title }

    override val eventHighlightedListener: EventHighlightedListener get() {
        return preachSeriesListModelListener.asListener()
    }

    val name get() = entity.name

    /**
     * A null progress displays as 0.
     */
    fun getProgress() = entity.progress?.toFloat() ?: 0F

    val imageUrl get() = entity.imageUrl

    val description get() = entity.description

    val hasImage get() = !entity.imageUrl.isNullOrEmpty()

    fun onItemClick() {
        preachSeriesListModelListener.onSeriesClick(entity, position, id)
    }

    fun isChecked() = entity.checked == true
}
