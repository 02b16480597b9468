/*
 * Immutable snapshot of one news item; updates arrive as copies with new image or smallGroups.
 */
package br.com.velrerix.presentation.news.detail

import br.com.velrerix.domain.model.smallgroup.SmallGroup

data class NewsModel(
    val id: Int,
    val title: String,
    val image: String,
    val contentUrl: String,
    val smallGroups: List<SmallGroup>?
)
