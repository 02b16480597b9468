package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * A row of categories to filter a list by, one chosen at a time (the [selected] one at first);
 * a tap chooses a category and hands it to the listener.
 */
class CategoryButtons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val group = ChipGroup(context).apply {
        isSingleSelection = true
        isSingleLine = true
        isSelectionRequired = true
    }
    private var listener: ((CategoryItem) -> Unit)? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(group)
    }

    fun setItems(items: List<CategoryItem>, selected: Int = 0) {
        group.removeAllViews()
        items.forEachIndexed { index, item ->
            group.addView(Chip(context).apply {
                text = item.title ?: item.stringRes?.let { context.getString(it) }
                isCheckable = true
                isChecked = index == selected
                setOnClickListener { listener?.invoke(item) }
            })
        }
    }

    fun setCategories(items: List<CategoryItem>, selected: Int = 0) = setItems(items, selected)

    fun setOnClickListener(listener: (CategoryItem) -> Unit) {
        this.listener = listener
    }
}
