/*
 * Adapts a Preach into the player's Media interface and holds the access token that each Media's
 * getToken prefixes with OAuth.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.models.player.Media

class PreachAudioSource(
    val entity: Preach
) {

    private var accessToken: String = ""

    fun getStreamUrl() = entity.streamUrl

    /**
     * Each read builds a new Media whose getToken reads accessToken at call time, so a later
     * updateAccessToken also changes objects already handed out.
     */
    val value: Media get() = object : Media {
        override fun getResource() = this@PreachAudioSource.entity.streamUrl.orEmpty()

        override fun getTitle() = this@PreachAudioSource.entity.title.orEmpty()

        override fun getToken() = "OAuth $accessToken"

        override fun equals(other: Any?) =
            getTitle() == (other as Media?)?.title && getResource() == other?.resource
    }

    fun getMediaProgress(mediaType: PreachPlayMedia) = entity.getMediaProgress(mediaType)

    fun updateAccessToken(token: String) {
        accessToken = token
    }
}
