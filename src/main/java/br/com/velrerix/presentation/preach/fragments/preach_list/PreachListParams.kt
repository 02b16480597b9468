package br.com.velrerix.presentation.preach.fragments.preach_list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a sermon list shows: a series' sermons as a full vertical list that its screen pages, the
 * related ones as compact horizontal rows, the home's as a horizontal row.
 */
@Parcelize
data class PreachListParams(
    val type: PreachListType,
    val preachId: Int? = null,
    val seriesPreachCount: Int? = null,
    val seriesId: Int? = null,
    val categoryId: Int? = null,
) : Parcelable {

    fun isVertical() = type == PreachListType.PREACHES_INSIDE_SERIES

    fun isCompact() = type == PreachListType.RELATED_LIST || type == PreachListType.RELATED_LIST_INSIDE_SERIES

    fun isPaginated() = type != PreachListType.PREACHES_INSIDE_SERIES

    fun hasSecondaryBackground() = type == PreachListType.RELATED_LIST

    fun hasSecondaryContainerBackground() = type == PreachListType.RELATED_LIST_INSIDE_SERIES

    /** The lists that load their first page themselves; the others get it from their screen. */
    fun loadsOnStart() = type == PreachListType.RELATED_LIST || type == PreachListType.RELATED_LIST_INSIDE_SERIES
}
