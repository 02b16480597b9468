package br.com.velrerix.presentation.home.pro

import br.com.velrerix.models.player.Radio
import entity.RadioEntity

/**
 * Adapts a RadioEntity to the Radio interface. A missing image, resource or title becomes an empty
 * string, and the token is always empty.
 */
class HomeProRadio(private val entity: RadioEntity) : Radio {
    override fun getImage(): String = entity.image ?: ""

    override fun getResource(): String = entity.resource ?: ""

    override fun getToken(): String = ""

    override fun getTitle(): String = entity.title ?: ""
}
