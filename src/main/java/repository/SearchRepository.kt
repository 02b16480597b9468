/*
 * Adds and clears stored search history with suspending calls, and reads it as LiveData filtered
 * by search type.
 */
package repository

import androidx.lifecycle.LiveData
import app.model.search.SearchHistory
import br.com.velrerix.domain.model.search.SearchType

interface SearchRepository {

    suspend fun addSearchHistory(searchHistory: SearchHistory)

    suspend fun clearSearchHistory()

    /**
     * This read is not suspending, and the LiveData keeps emitting the list as the stored history
     * changes.
     */
    fun getSearchHistory(searchTo: SearchType): LiveData<List<SearchHistory>>
}
