/*
 * Wraps one Preach for the row's data binding, deriving display values from the entity and
 * forwarding taps to the listener with the row position and a random key.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list

import br.com.velrerix.domain.model.preach.Preach
import exclusivecontent.StarComponentItem
import kotlin.random.Random

class PreachSeriesHighlightedModel(
    val entity: Preach,
    val position: Int,
    private val preachSeriesListModelListener: PreachSeriesListModelListener
) : StarComponentItem {
    /**
     * Drawn once per model; the adapter builds a new model on every bind, so each bind yields a
     * new key.
     */
    private val randomKey = Random.nextInt()

    override val isExclusiveContent get() = entity.isExclusiveContent

    val categories get() = entity.categories?.joinToString(", ") { it.title }

    override val eventHighlightedListener get() = preachSeriesListModelListener.viewState

    val percentValue get() = entity.percent?.toFloat() ?: 0F

    val imageUrl get() = entity.image

    val title get() = entity.title

    val hasImage get() = entity.image?.isNotEmpty() == true

    fun openPreach() {
        preachSeriesListModelListener.onPreachClick(entity, position = position, randomKey = randomKey)
    }

    val hasMedia get() = entity.hasMedia == true

    val isInProgress get() = (entity.percent ?: 0.0) > 0.0
}
