/*
 * Clears the saved searches through SearchRepository; callable only from a coroutine.
 */
package searchusecase

import repository.SearchRepository

class ClearSearchHistoryUseCase(private val repository: SearchRepository) {

    suspend fun execute() = repository.clearSearchHistory()
}
