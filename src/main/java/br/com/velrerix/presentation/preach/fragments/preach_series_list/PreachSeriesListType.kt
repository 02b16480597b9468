package br.com.velrerix.presentation.preach.fragments.preach_series_list

import androidx.annotation.StringRes
import br.com.velrerix.lagoinha.R

/**
 * The kinds of series list, each with its title (CATEGORY's takes the category's name,
 * SMALL_GROUP_SELECTION's the small group's).
 */
enum class PreachSeriesListType(@StringRes val titleResourceId: Int) {
    RECENT_PLAYED(R.string.preach_series_list_recent_played),
    SMALL_GROUP_SELECTION(R.string.preach_series_list_small_group),
    MOST_POPULAR(R.string.preach_series_list_most_popular),
    RECENT_ADDED(R.string.preach_series_list_recent_added),
    CATEGORY(R.string.preach_series_list_category),
    SEARCH(R.string.preach_series_list_search),
}
