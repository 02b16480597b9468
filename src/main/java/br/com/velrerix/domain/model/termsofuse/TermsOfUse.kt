package br.com.velrerix.domain.model.termsofuse

import java.io.Serializable

/**
 * A term the user has to accept. Serializable, as the list travels to its screen as an array extra.
 */
data class TermsOfUse(
    val id: Long,
    val title: String,
    val content: String,
) : Serializable
