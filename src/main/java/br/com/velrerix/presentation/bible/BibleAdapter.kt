package br.com.velrerix.presentation.bible

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.Book

/**
 * The verses of a chapter, each after its number. A tap selects or unselects a verse, marked with
 * the highlight colour; the [host] hears when a selection starts and when it ends.
 */
@SuppressLint("NotifyDataSetChanged")
class BibleAdapter(
    verses: List<Book.Verse>,
    @ColorInt private var verseTextColor: Int,
    @ColorInt private var verseHighlightColor: Int,
    private val host: ToolbarHost,
) : RecyclerView.Adapter<BibleAdapter.VerseHolder>() {

    var verses: List<Book.Verse> = verses
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun clearSelection() {
        verses.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    fun setTextColor(@ColorInt color: Int) {
        verseTextColor = color
        notifyDataSetChanged()
    }

    fun setHighlightColor(@ColorInt color: Int) {
        verseHighlightColor = color
        notifyDataSetChanged()
    }

    override fun getItemCount() = verses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VerseHolder(LayoutInflater.from(parent.context).inflate(R.layout.bible_verse_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: VerseHolder, position: Int) {
        val verse = verses[position]
        holder.text.text = "${verse.number}  ${verse.text}"
        holder.text.setTextColor(verseTextColor)
        // The highlight is laid faintly under the text, so the text stays readable on it.
        holder.text.setBackgroundColor(if (verse.selected) ColorUtils.setAlphaComponent(verseHighlightColor, 0x40) else Color.TRANSPARENT)
        holder.text.setOnClickListener {
            val wasSelecting = verses.any { it.selected }
            verse.selected = !verse.selected
            notifyItemChanged(holder.bindingAdapterPosition)
            val selecting = verses.any { it.selected }
            if (selecting != wasSelecting) host.onSelectionModeChanged(selecting)
        }
    }

    class VerseHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
