package br.com.velrerix.data.repository

import app.mapper.Mapper
import app.mapper.response.PagedListResponseMapper
import app.preach.PreachNote
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.preach.PreachCategoryResponse
import br.com.velrerix.data.network.model.preach.PreachResponse
import br.com.velrerix.data.network.model.preach.SermonResponse
import br.com.velrerix.data.network.service.PreachService
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachCategory
import e6.PreachItem
import filter.Filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import paging.CellMaterialsPage
import repository.PreachRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each flow makes one call and emits its mapped answer; an HTTP error or a failed call ends the
 * flow with that exception. The callers pass their values by position, so the parameters mean what
 * each method's note says, not what their names say. The search filters are kept in memory.
 */
class PreachRepositoryImpl(
    private val preachService: PreachService,
    private val categoryMapper: PagedListResponseMapper<PreachCategoryResponse, PreachCategory>,
    private val preachListMapper: PagedListResponseMapper<PreachResponse, Preach>,
    private val preachMapper: Mapper<PreachResponse, Preach>,
    private val sermonListMapper: Mapper<PagedListResponse<SermonResponse>, CellMaterialsPage<PreachItem>>,
    private val sermonMapper: Mapper<SermonResponse, PreachItem>,
) : PreachRepository {

    @Volatile
    private var tabs: List<Filter<Any>> = emptyList()

    private val searchTerm = MutableStateFlow<String?>(null)

    override fun setTabs(tabs: List<Filter<Any>>) {
        this.tabs = tabs
    }

    override fun getTabs(): List<Filter<Any>> = tabs

    /** userId and preachId are the page's limit (0: all) and offset. */
    override fun observePreachCategories(
        userId: Int,
        preachId: Int,
        filterLatest: Boolean?,
        filterByQuarter: Boolean?
    ): Flow<CellMaterialsPage<PreachCategory>> = flow {
        emit(categoryMapper.map(preachService.getCategories(userId, preachId, filterLatest, filterByQuarter)))
    }

    /** userId and preachId are the page's limit and offset; isEmbedded asks for the highlighted ones. */
    override fun observePreaches(
        userId: Int?,
        preachId: Int?,
        categoryId: Int?,
        searchTerm: String?,
        isEmbedded: Boolean?
    ): Flow<CellMaterialsPage<Preach>> = flow {
        emit(preachListMapper.map(preachService.getPreaches(userId, preachId, categoryId, searchTerm, isEmbedded, null)))
    }

    /** The sermons related to preachId (0: any sermon), userId and subgroupId being the page's limit and offset. */
    override fun observePreachesByCategory(
        preachId: Int,
        userId: Int,
        subgroupId: Int,
        categoryId: Int?
    ): Flow<CellMaterialsPage<Preach>> = flow {
        val relatedTo = preachId.takeIf { it != 0 }
        emit(preachListMapper.map(preachService.getPreaches(userId, subgroupId, categoryId, null, null, relatedTo)))
    }

    override fun observePreach(preachId: Int): Flow<Preach> = flow {
        emit(preachMapper.map(preachService.getPreach(preachId)))
    }

    /** The series with that id. */
    override fun observePreachDetail(preachId: Int): Flow<PreachItem> = flow {
        emit(sermonMapper.map(preachService.getSeriesDetail(preachId)))
    }

    override suspend fun updatePreachNote(preachId: Int, preachNote: PreachNote): Result<Unit> = safeApiCall {
        val response = preachService.sendPlay(preachId, preachNote)
        if (response.isSuccessful) {
            Result.Success(Unit)
        } else {
            Result.Error(Result.Error.Type.HTTP, response.message(), response.code())
        }
    }

    /**
     * user and audiosGroup are the page's limit and offset; myAudios the small groups, favorites,
     * withoutSubgroup and votedAudios the featured, public and active flags; categories the text
     * searched and myVideos the category ids. The media asked for: audios, videos and recentAudios
     * (text); the kinds: updates (single sermons) and randomize (series); updatedAfter and isDeleted
     * bound the publishing date. sortable, isTermOnly and isSubgroupOnly have no filter here.
     */
    override fun searchPreaches(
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
    ): Flow<CellMaterialsPage<PreachItem>> = flow {
        if (!categories.isNullOrBlank()) searchTerm.value = categories
        val media = listOfNotNull("audio".takeIf { audios == true }, "text".takeIf { recentAudios == true }, "video".takeIf { videos == true })
        val types = listOfNotNull("preach".takeIf { updates == true }, "series".takeIf { randomize == true })
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val response = preachService.getSeries(
            user, audiosGroup, myAudios, favorites, withoutSubgroup, votedAudios, categories, myVideos,
            media, types, updatedAfter?.let(day::format), isDeleted?.let(day::format),
        )
        emit(sermonListMapper.map(response))
    }

    /** The last text searched, null before any. */
    override fun observeSearchTerm(): Flow<String?> = searchTerm

    override fun observeSoundcloudAccessToken(): Flow<String> = flow {
        emit(preachService.getSoundcloudToken().accessToken.orEmpty())
    }
}
