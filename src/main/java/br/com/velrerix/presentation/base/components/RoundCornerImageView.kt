/*
 * Clips the view to a rounded rectangle drawn by an outline provider, which reads radius each time
 * the outline is built. setRoundedCorners converts dp to pixels and calls invalidateOutline so
 * that the new radius takes effect. radius starts at 0, which leaves the corners square.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import utils.DimensionUtils

/**
 * An image (or a coloured bar) whose corners are rounded by [setRoundedCorners], in dp.
 */
class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var radius = 0f

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Drawing follows the outline, not only its shadow.
        clipToOutline = true
    }

    fun setRoundedCorners(radiusDp: Int) {
        radius = DimensionUtils.dpToPx(context, radiusDp).toFloat()
        invalidateOutline()
    }
}
