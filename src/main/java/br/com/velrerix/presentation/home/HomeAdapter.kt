package br.com.velrerix.presentation.home

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import newsui.NewsUI

/**
 * The home's news list: each home layout gives its rows; the list given ([submitList]) replaces the
 * one shown, rows matched by the news id.
 */
abstract class HomeAdapter<VH : RecyclerView.ViewHolder> : ListAdapter<NewsUI, VH>(DIFF) {

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NewsUI>() {
            override fun areItemsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem == newItem
        }
    }
}
