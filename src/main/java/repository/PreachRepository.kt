/*
 * Serves sermons and their categories mostly as Flows of cursor-based pages, with a separate
 * detail stream, a suspending note update and a broad search. It also keeps the current tab
 * filters and exposes a search term and an audio access token as streams. The tab list is shared
 * state: whatever setTabs stores is what getTabs returns later.
 */
package repository

import paging.CellMaterialsPage
import filter.Filter
import e6.PreachItem
import app.preach.PreachNote
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachCategory
import kotlinx.coroutines.flow.Flow
import java.util.Date

interface PreachRepository {

    /**
     * Stores the filter tabs so that a later getTabs call can read them.
     */
    fun setTabs(tabs: List<Filter<Any>>)

    fun getTabs(): List<Filter<Any>>

    fun observePreachCategories(
        userId: Int,
        preachId: Int,
        filterLatest: Boolean?,
        filterByQuarter: Boolean?
    ): Flow<CellMaterialsPage<PreachCategory>>

    /**
     * Every argument can be null, so a single call covers unfiltered, per-user, per-category and
     * search listings.
     */
    fun observePreaches(
        userId: Int?,
        preachId: Int?,
        categoryId: Int?,
        searchTerm: String?,
        isEmbedded: Boolean?
    ): Flow<CellMaterialsPage<Preach>>

    /**
     * Unlike observePreaches, the preach, user and subgroup ids are required here, and only the
     * category is optional.
     */
    fun observePreachesByCategory(preachId: Int,
        userId: Int,
        subgroupId: Int,
        categoryId: Int?): Flow<CellMaterialsPage<Preach>>

    fun observePreach(preachId: Int): Flow<Preach>

    fun observePreachDetail(preachId: Int): Flow<PreachItem>

    /**
     * This is the only suspending write, so callers wait for the Result instead of collecting a
     * stream.
     */
    suspend fun updatePreachNote(
        preachId: Int,
        preachNote: PreachNote
    ): Result<Unit>

    /**
     * Each nullable argument is an optional filter, and only the non-null ones narrow the search.
     * The results come as pages of PreachItem, not Preach.
     */
    fun searchPreaches(
        user: Int?,
        audiosGroup: Int?,
        audios: Boolean?,
        myAudios: List<Int>?,
        favorites: Boolean?,
        withoutSubgroup: Boolean?,
        votedAudios: Boolean?,
        categories: String?,
        videos: Boolean?,
        myVideos: List<Int>?,
        recentAudios: Boolean?,
        updates: Boolean?,
        randomize: Boolean?,
        sortable: Boolean?,
        updatedAfter: Date?,
        isDeleted: Date?,
        isTermOnly: Boolean?,
        isSubgroupOnly: Boolean?
    ): Flow<CellMaterialsPage<PreachItem>>

    /**
     * Emits null when no search term is set.
     */
    fun observeSearchTerm(): Flow<String?>

    /** The access token the sermons' audio streams are fetched with. */
    fun observeSoundcloudAccessToken(): Flow<String>
}
