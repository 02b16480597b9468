package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a list's items, one implementation for the decorations below. Along the list
 * ([LinearLayoutManager] orientation): [spacing] between neighbouring items and [edgeSpacing] before
 * the first and after the last. Across it: [sideSpacing] on both sides of every item.
 */
open class SpacingItemDecoration(
    private val sideSpacing: Int,
    private val spacing: Int,
    private val edgeSpacing: Int,
) : RecyclerView.ItemDecoration() {

    /** [horizontalSpacing] on both sides of every item, [verticalSpacing] between items. */
    constructor(horizontalSpacing: Int, verticalSpacing: Int) : this(horizontalSpacing, verticalSpacing, 0)

    /** [spacing] between items, and at both ends when [includeEdge]. */
    constructor(spacing: Int, includeEdge: Boolean) : this(0, spacing, if (includeEdge) spacing else 0)

    /** As above, and [spacing] on both sides of every item when [includeSides]. */
    constructor(spacing: Int, includeEdge: Boolean, includeSides: Boolean) :
        this(if (includeSides) spacing else 0, spacing, if (includeEdge) spacing else 0)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val before = if (position == 0) edgeSpacing else 0
        val after = if (position == state.itemCount - 1) edgeSpacing else spacing
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.set(before, sideSpacing, after, sideSpacing)
        } else {
            outRect.set(sideSpacing, before, sideSpacing, after)
        }
    }
}

class SpacingItemDecoration2(verticalSpan: Int, includeEdge: Boolean) : SpacingItemDecoration(verticalSpan, includeEdge)

class SectionSpacingDecoration(spacing: Int, includeEdge: Boolean) : SpacingItemDecoration(spacing, includeEdge)

/** [spacing] between items and [edgeSpacing] at both ends. */
class LinearSpacingDecoration(spacing: Int, edgeSpacing: Int) : SpacingItemDecoration(0, spacing, edgeSpacing)

typealias ListOffsetDecoration = LinearSpacingDecoration

/** [edgeSpacing] at both ends and [spacing] between items. */
class EdgeSpacingDecoration(edgeSpacing: Int, spacing: Int) : SpacingItemDecoration(0, spacing, edgeSpacing)

/** [spacingAbove] before every item. */
class ListSpacingDecoration(spacingAbove: Int) : SpacingItemDecoration(0, spacingAbove, spacingAbove)

/** The same [spacing] around every item. */
class UniformSpacingItemDecoration(spacing: Int) : SpacingItemDecoration(spacing, spacing, spacing)

/** A row of tags: [horizontalPadding] at both ends, [spacing] between tags, [verticalPadding] above and below. */
class SmallGroupSpacingDecoration(horizontalPadding: Int, spacing: Int, verticalPadding: Int) :
    SpacingItemDecoration(verticalPadding, spacing, horizontalPadding)
