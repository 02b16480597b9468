package br.com.velrerix.presentation.base.components

import androidx.annotation.StringRes

/**
 * A category chip: its [id], and a [title] or, when there is none, the string resource
 * [stringRes] to show.
 */
data class CategoryItem(
    val id: Long,
    val title: String? = null,
    @StringRes val stringRes: Int? = null,
) {
    constructor(id: Int, title: String? = null, @StringRes stringRes: Int? = null) :
        this(id.toLong(), title, stringRes)
}
