package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * A row of category chips, one checked at a time; a tap on one tells the listener its category.
 */
class CategoryChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    private val group = ChipGroup(context).apply { isSingleSelection = true; isSingleLine = true }
    private var listener: ((CategoryItem) -> Unit)? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(group)
    }

    /** Adds these categories after the ones shown; the first one shown starts checked. */
    fun setCategories(categories: List<CategoryItem>) {
        categories.forEach { category ->
            val chip = Chip(context).apply {
                text = category.title ?: category.stringRes?.let { context.getString(it) }
                isCheckable = true
                setOnClickListener { listener?.invoke(category) }
            }
            group.addView(chip)
            if (group.childCount == 1) chip.isChecked = true
        }
    }

    fun setOnClickListener(listener: (CategoryItem) -> Unit) {
        this.listener = listener
    }

    fun setItems(categories: List<CategoryItem>) = setCategories(categories)

    /** Shows just these categories, the one at [selected] checked. */
    fun setItems(categories: List<CategoryItem>, selected: Int) {
        group.removeAllViews()
        setCategories(categories)
        (group.getChildAt(selected) as? Chip)?.isChecked = true
    }

    fun setCategories(categories: List<CategoryItem>, selected: Int) = setItems(categories, selected)
}
