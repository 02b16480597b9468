/*
 * Turns a SearchHistory entry into a RecentSearch for storage, saving the SearchType as its
 * constant name so SearchParamsMapper can read it back with valueOf.
 */
package app.mapper.model

import app.common.model.RecentSearch
import app.mapper.Mapper
import app.model.search.SearchHistory

class SearchParamsToDataMapper : Mapper<SearchHistory, RecentSearch> {

    override fun map(input: SearchHistory): RecentSearch {
        return RecentSearch(
            query = input.query,
            type = input.type.name,
            lastUseTime = input.lastUseTime
        )
    }
}
