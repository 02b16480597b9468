package br.com.velrerix.presentation.smallgroup.widgets.star_component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import br.com.velrerix.databinding.SmallGroupStarBinding
import exclusivecontent.ExclusiveContentDialog
import exclusivecontent.StarComponentItem

/**
 * A component that displays a star
 * @param context The context to use.
 * @param attrs The attributes to use.
 * @param defStyleAttr The default style to apply to this view. If 0, no style will be applied (beyond
 * what is included in the theme). This may either be an attribute resource, whose value will be
 * retrieved from the current theme, or an explicit style resource.
 */
@SuppressLint("ViewConstructor")
class SmallGroupStarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The binding to the layout.
     */
    var binding: SmallGroupStarBinding

    init {
        // Passing true attaches the inflated layout as a child of this FrameLayout.
        binding = SmallGroupStarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Shows the exclusive content dialog when the component is clicked.
     */
    fun setOnClickListener(starComponentItem: StarComponentItem) {
        // Each call replaces the earlier listener, so only the latest starComponentItem's owner is
        // used.
        binding.root.setOnClickListener {
            // A new dialog is built on every click and shown on the owner's fragment manager under
            // the "ExclusiveContentFragment" tag. Repeated clicks can therefore stack dialogs.
            ExclusiveContentDialog.newInstance().show(
                starComponentItem.eventHighlightedListener.getActivityFragmentManager(),
                "ExclusiveContentFragment"
            )
        }
    }
}
