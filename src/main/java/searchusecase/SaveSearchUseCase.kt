/*
 * Stores one SearchHistory entry through SearchRepository; the call suspends, so it needs a
 * coroutine.
 */
package searchusecase

import app.model.search.SearchHistory
import repository.SearchRepository

class SaveSearchUseCase(private val repository: SearchRepository) {

    suspend fun execute(searchHistory: SearchHistory) = repository.addSearchHistory(searchHistory)
}
