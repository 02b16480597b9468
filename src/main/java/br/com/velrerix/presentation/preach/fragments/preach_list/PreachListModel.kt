/*
 * Row model for one preach in the list. It exposes the entity's display fields and sends clicks,
 * along with the row position, to the listener. The listener uses that position to refresh the row
 * after the detail screen returns.
 */
package br.com.velrerix.presentation.preach.fragments.preach_list

import br.com.velrerix.domain.model.preach.Preach
import l9.EventHighlightedListener
import exclusivecontent.StarComponentItem

class PreachListModel(
    val entity: Preach,
    val position: Int,
    private val listener: PreachListModelListener
) : StarComponentItem {
    override val isExclusiveContent: Boolean? get() = entity.isExclusiveContent

    /**
     * Null when the preach has no category list; an empty list gives an empty string.
     */
    fun getCategoriesText(): String? = entity.categories?.joinToString(separator = ", ") { it.title }

    override val eventHighlightedListener: EventHighlightedListener get() = listener.getTrackingScreen()

    fun getDescription(): String? = entity.description

    fun getImageUrl(): String? = entity.image

    fun getTitle(): String? = entity.title

    fun hasImage(): Boolean = !entity.image.isNullOrEmpty()

    fun onClick() {
        listener.openPreachDetail(entity, position)
    }

    /**
     * Only the entity flag counts here; the audio and video URLs are not checked.
     */
    fun hasMedia() = entity.hasMedia == true
}
