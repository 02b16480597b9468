package br.com.velrerix.presentation.preach.fragments.preach_series_list

import android.os.Parcelable
import br.com.velrerix.domain.model.preach.PreachCategory
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * What a series list shows: the home's sections are horizontal rows, the search a vertical list.
 * The popular ones are the featured, the recently played the active (started) ones, the recently
 * added the public ones; the small-group section waits for its group, the search for a query.
 */
@Parcelize
data class PreachSeriesListParams(
    val type: PreachSeriesListType,
    val category: PreachCategory? = null,
) : Parcelable {

    @IgnoredOnParcel
    val isHorizontal = type != PreachSeriesListType.SEARCH

    @IgnoredOnParcel
    val showSections = !isHorizontal

    @IgnoredOnParcel
    val shouldLoadOnStart = type != PreachSeriesListType.SEARCH && type != PreachSeriesListType.SMALL_GROUP_SELECTION

    @IgnoredOnParcel
    val shouldFetchSmallGroups = type == PreachSeriesListType.SMALL_GROUP_SELECTION

    @IgnoredOnParcel
    val isFeatured: Boolean? = if (type == PreachSeriesListType.MOST_POPULAR) true else null

    @IgnoredOnParcel
    val isPublic: Boolean? = if (type == PreachSeriesListType.RECENT_ADDED) true else null

    @IgnoredOnParcel
    val isActive: Boolean? = if (type == PreachSeriesListType.RECENT_PLAYED) true else null

    @IgnoredOnParcel
    val hasCategory = type == PreachSeriesListType.CATEGORY
}
