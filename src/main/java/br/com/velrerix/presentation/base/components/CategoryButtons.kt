package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import br.com.velrerix.lagoinha.R

/**
 * A row of category buttons, one selected at a time; a tap selects it and tells the listener.
 */
class CategoryButtons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context)
    private var listener: ((CategoryItem) -> Unit)? = null

    init {
        addView(row)
    }

    fun setItems(items: List<CategoryItem>, selected: Int) {
        row.removeAllViews()
        items.forEachIndexed { index, item ->
            row.addView(Button(context).apply {
                text = item.title ?: item.stringRes?.let { context.getString(it) }
                setOnClickListener { select(index); listener?.invoke(item) }
            })
        }
        select(selected)
    }

    fun setCategories(items: List<CategoryItem>, selected: Int) = setItems(items, selected)

    fun setOnClickListener(listener: (CategoryItem) -> Unit) {
        this.listener = listener
    }

    private fun select(index: Int) {
        for (i in 0 until row.childCount) {
            val button = row.getChildAt(i)
            button.isSelected = i == index
            button.setBackgroundColor(ContextCompat.getColor(context, if (i == index) R.color.primary else R.color.category_unselected))
        }
    }
}
