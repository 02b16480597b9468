/*
 * Hands on SearchRepository's saved searches of one SearchType as LiveData, which callers observe
 * rather than poll.
 */
package searchusecase

import androidx.lifecycle.LiveData
import app.model.search.SearchHistory
import br.com.velrerix.domain.model.search.SearchType
import repository.SearchRepository

class GetSearchListUseCase(private val repository: SearchRepository) {

    fun execute(searchType: SearchType): LiveData<List<SearchHistory>> = repository.getSearchHistory(searchType)
}
