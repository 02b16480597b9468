package exclusivecontent

import l9.EventHighlightedListener

/**
 * A list item whose content may be exclusive to some small groups: the star component marks it and,
 * when tapped, explains that on the screen of [eventHighlightedListener].
 */
interface StarComponentItem {
    val isExclusiveContent: Boolean?
    val eventHighlightedListener: EventHighlightedListener
}
