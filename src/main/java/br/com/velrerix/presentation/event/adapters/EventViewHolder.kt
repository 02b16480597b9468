package br.com.velrerix.presentation.event.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A row of the event screens' lists, inflated from [layoutId]. */
class EventViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    fun <T : View> find(@IdRes id: Int): T = itemView.findViewById(id)

    /** Shows [text] in the text view [id], hiding it when there is none. */
    fun text(@IdRes id: Int, text: CharSequence?) = find<TextView>(id).apply {
        this.text = text
        visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
