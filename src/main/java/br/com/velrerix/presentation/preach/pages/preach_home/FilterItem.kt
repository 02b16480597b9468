/*
 * Pairs a layout container id with the fragment to be placed in it, and builds the fixed sections
 * of the preach home screen. One highlighted-series fragment comes first, followed by four
 * series-list fragments that differ only in the list type passed through their params. Each call
 * to createSections constructs new fragment instances, so separate calls never share fragments.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list.PreachSeriesHighlightedListFragment
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListFragment
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListType

class FilterItem(val containerId: Int, val fragment: Fragment) {
    companion object {

        /**
         * The list order follows the entries below, so a caller iterating it adds the highlighted
         * section before the recent-played, small-group, most-popular and recent-added lists.
         */
        fun createSections(): List<FilterItem> {
            return listOf(
                FilterItem(R.id.preach_home_highlighted_fragment, PreachSeriesHighlightedListFragment()),
                FilterItem(
                    R.id.preach_home_recent_played_fragment,
                    PreachSeriesListFragment.newInstance(PreachSeriesListParams(PreachSeriesListType.RECENT_PLAYED))
                ),
                FilterItem(
                    R.id.preach_home_small_group_selection_fragment,
                    PreachSeriesListFragment.newInstance(PreachSeriesListParams(PreachSeriesListType.SMALL_GROUP_SELECTION))
                ),
                FilterItem(
                    R.id.preach_home_more_popular_fragment,
                    PreachSeriesListFragment.newInstance(PreachSeriesListParams(PreachSeriesListType.MOST_POPULAR))
                ),
                FilterItem(
                    R.id.preach_home_recent_added_fragment,
                    PreachSeriesListFragment.newInstance(PreachSeriesListParams(PreachSeriesListType.RECENT_ADDED))
                )
            )
        }
    }
}
