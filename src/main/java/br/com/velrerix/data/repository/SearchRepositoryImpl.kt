/*
 * Every change goes through save, which rewrites the list held in memory, stores it as JSON under
 * "rows" and posts it to one LiveData. getSearchHistory derives a view of that LiveData for one
 * kind. The stored list is read once, when the repository is built.
 */
package br.com.velrerix.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.common.model.RecentSearch
import app.mapper.Mapper
import app.model.search.SearchHistory
import br.com.velrerix.domain.model.search.SearchType
import com.google.gson.Gson
import repository.SearchRepository

/**
 * The searches made on this device, kept in the platform's shared preferences: one entry per text
 * and kind, the last used first.
 */
class SearchRepositoryImpl(
    context: Context,
    private val toDataMapper: Mapper<SearchHistory, RecentSearch>,
    private val fromDataMapper: Mapper<RecentSearch, SearchHistory>,
) : SearchRepository {

    private val preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * The preferences are read and parsed in the constructor, on the thread that builds the
     * repository.
     */
    private var rows: List<SearchHistory> =
        gson.fromJson(preferences.getString("rows", "[]"), Array<RecentSearch>::class.java).map(fromDataMapper::map)
    private val history = MutableLiveData(rows)

    /**
     * An equal text of the same kind is dropped before the new entry is put first. For example,
     * [("a", X), ("b", X)] plus ("b", X) gives [("b", X), ("a", X)], while ("b", Y) would be added
     * beside them.
     */
    override suspend fun addSearchHistory(searchHistory: SearchHistory) = save { all ->
        listOf(searchHistory) + all.filterNot { it.query == searchHistory.query && it.type == searchHistory.type }
    }

    override suspend fun clearSearchHistory() = save { emptyList() }

    /**
     * Each call makes a new mapped LiveData, and it is filtered only while someone observes it.
     */
    override fun getSearchHistory(searchTo: SearchType): LiveData<List<SearchHistory>> =
        history.map { all -> all.filter { it.type == searchTo } }

    /**
     * The lock makes each read-change-write of rows happen whole, so two concurrent saves cannot
     * lose one change.
     */
    @Synchronized
    private fun save(change: (List<SearchHistory>) -> List<SearchHistory>) {
        rows = change(rows)
        preferences.edit().putString("rows", gson.toJson(rows.map(toDataMapper::map))).apply()
        history.postValue(rows)
    }
}
