/*
 * Searches the feed for a query string within a user and a context, returning one cursor-based
 * page of matches.
 */
package repository

import paging.CellMaterialsPage
import app.wellelix.WelleLixSearch
import br.com.velrerix.common.model.Result

interface FeedRepository {
    suspend fun searchFeed(query: String, userId: Int, contextId: Long): Result<CellMaterialsPage<WelleLixSearch>>
}
