/*
 * Rebuilds a SearchHistory entry from a stored RecentSearch, turning the saved type string back
 * into a SearchType constant.
 */
package app.mapper.model

import app.common.model.RecentSearch
import app.mapper.Mapper
import app.model.search.SearchHistory
import br.com.velrerix.domain.model.search.SearchType

class SearchParamsMapper : Mapper<RecentSearch, SearchHistory> {

    override fun map(input: RecentSearch): SearchHistory {
        return SearchHistory(
            query = input.query,
            type = SearchType.valueOf(input.type),
            lastUseTime = input.lastUseTime
        )
    }
}
