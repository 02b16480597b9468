/*
 * Shows past searches as a diffed list of text rows, each showing its query; a tap hands the whole
 * SearchHistory to the callback.
 */
package br.com.velrerix.presentation.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.search.SearchHistory
import br.com.velrerix.lagoinha.R

/**
 * The earlier searches, one row each; a tap on one asks [callback] to search it again.
 */
class SearchAdapter(private val callback: SearchCallback) :
    ListAdapter<SearchHistory, SearchAdapter.SearchViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_list_item, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val history = getItem(position)
        holder.text.text = history.query
        // The listener is set on every bind, because a recycled view would otherwise keep the
        // previous row's history.
        holder.text.setOnClickListener { callback.onSearchRequested(history) }
    }

    class SearchViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SearchHistory>() {
            // Rows match by query and type, so an entry whose other fields change is updated in
            // place rather than replaced.
            override fun areItemsTheSame(old: SearchHistory, new: SearchHistory) = old.query == new.query && old.type == new.type
            override fun areContentsTheSame(old: SearchHistory, new: SearchHistory) = old == new
        }
    }
}
