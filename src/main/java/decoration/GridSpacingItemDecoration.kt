package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal [spacing] between the cells of a grid of [spanCount] columns, and around it when
 * [includeEdge].
 */
open class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}

/**
 * Spacing under the forms screens use: a grid `(spanCount, spacing, includeEdge)`, side and
 * between-item spacing `(horizontal, vertical)`, or the same spacing all round `(spacing)`.
 */
class SpaceItemDecoration private constructor(private val decoration: RecyclerView.ItemDecoration) :
    RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) :
        this(GridSpacingItemDecoration(spanCount, spacing, includeEdge))

    constructor(horizontalSpacing: Int, verticalSpacing: Int) : this(SpacingItemDecoration(horizontalSpacing, verticalSpacing))

    constructor(spacing: Int) : this(UniformSpacingItemDecoration(spacing))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
        decoration.getItemOffsets(outRect, view, parent, state)
}
