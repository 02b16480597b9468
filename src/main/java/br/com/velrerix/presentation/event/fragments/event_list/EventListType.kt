/*
 * Lists the two kinds of event list, each tied to the string resource shown as the screen title.
 */
package br.com.velrerix.presentation.event.fragments.event_list

import androidx.annotation.StringRes
import br.com.velrerix.lagoinha.R

enum class EventListType(@StringRes val titleResource: Int) {
    ALL_EVENTS(titleResource = R.string.event_list_title_all_events),
    NEXT_EVENTS(titleResource = R.string.event_list_title_next_events)
}
