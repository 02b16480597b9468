/*
 * Wraps a preach for the home list, exposing display text and media flags and passing clicks on to
 * the listener.
 */
package br.com.velrerix.presentation.preach

import br.com.velrerix.domain.model.preach.Preach

class PreachHomeItem(val entity: Preach, val preachHomeModelListener: PreachHomeModelListener) {
    fun getTitleAndAuthor() = "${entity.title}\n${entity.author}"
    fun getImageUrl() = entity.image

    fun hasAudio(): Boolean = !entity.urlAudio.isNullOrEmpty()
    fun hasVideo(): Boolean = !entity.urlVideo.isNullOrEmpty()
    fun hasImage(): Boolean = !entity.image.isNullOrEmpty()

    fun onItemClick() {
        this.preachHomeModelListener.onPreachSelected(this.entity)
    }

    /**
     * True when the entity flag is true; a false or null flag falls through to the checks for a
     * non-empty audio or video URL.
     */
    fun hasMedia() = entity.hasMedia == true || hasAudio() || hasVideo()
}
