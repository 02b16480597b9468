package br.com.velrerix.presentation.smallgroup.widgets.tag_component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.databinding.SmallGroupTagBinding
import decoration.SmallGroupSpacingDecoration
import smallgrouptag.SmallGroupTagAdapter

/**
 * A component that displays a list of small groups as tags.
 *
 * @param context The context to use.
 * @param attrs The attributes to use.
 * @param defStyleAttr The default style to apply to this view. If 0, no style will be applied (beyond
 * what is included in the theme). This may either be an attribute resource, whose value will be
 * retrieved from the current theme, or an explicit style resource.
 */
class SmallGroupTagComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding to the layout.
     */
    private var binding: SmallGroupTagBinding

    /**
     * The adapter of the [SmallGroupTagComponent]
     */
    private var adapter: SmallGroupTagAdapter? = null

    init {
        binding = SmallGroupTagBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Sets up the small group tag component
     *
     * @param smallGroups the list of small groups to be displayed
     * @param horizontalPadding the horizontal padding
     * @param spacing the spacing between items
     * @param hideTitle allows the title to be hidden
     * @param isExclusive whether the tags are shown as exclusive
     * @param useOnSurfaceTitle allows the title color to be 'on surface'. Default value: false
     */
    fun setup(
        smallGroups: List<SmallGroup>,
        horizontalPadding: Int? = null,
        spacing: Int? = null,
        hideTitle: Boolean? = false,
        isExclusive: Boolean? = false,
        useOnSurfaceTitle: Boolean? = false
    ) {
        // Every setup call builds a fresh adapter from the given list. The previous adapter is
        // dropped, not updated.
        val smallGroupTagAdapter = SmallGroupTagAdapter(smallGroups, isExclusive, hideTitle)
        adapter = smallGroupTagAdapter

        for (i in 0 until binding.smallGroupRecyclerView.itemDecorationCount) {
            binding.smallGroupRecyclerView.removeItemDecorationAt(i)
        }

        // Changes the title color to 'on surface' if true
        if (useOnSurfaceTitle == true) binding.smallGroupExclusiveComponentTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.on_surface
            )
        )
        binding.smallGroupRecyclerView
            .apply {
                // The layout manager is also rebuilt on every call, giving a single horizontal row
                // of tags.
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                // Null padding or spacing falls back to dimension resources. toInt truncates them,
                // so 15.7px becomes 15.
                addItemDecoration(
                    SmallGroupSpacingDecoration(
                        horizontalPadding = horizontalPadding ?: context.resources.getDimension(
                            R.dimen.padding_or_margin_normal
                        ).toInt(),
                        spacing = spacing ?: context.resources.getDimension(
                            R.dimen.padding_or_margin_small
                        ).toInt(),
                        0
                    )
                )
                adapter = smallGroupTagAdapter
            }
            .run {
                // A false value leaves the title as it is. It does not re-show a title hidden by
                // an earlier call.
                if (hideTitle == true) hide(binding.smallGroupExclusiveComponentTitle)
            }
    }

    /**
     * Shows a single placeholder tag with an empty title.
     */
    fun setupEmptyComponent(
        hideTitle: Boolean? = false
    ) {
        // One placeholder group with zero padding and spacing. isExclusive and useOnSurfaceTitle
        // keep their defaults of false.
        setup(
            listOf(
                SmallGroup(null, "", null, null)
            ),
            horizontalPadding = 0,
            spacing = 0,
            hideTitle = hideTitle
        )
    }
}
