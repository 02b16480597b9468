/*
 * Pairs a navigation option with an untyped payload, here an Event or null.
 */
package app.event.highlight

import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragmentNavigationOptions

class HighlightNavigation(
    val option: EventHighlightedFragmentNavigationOptions,
    val payload: Any?
)
