/*
 * Loads a paged list of preach series through ListPreachSeriesUseCase and, when params ask for it,
 * a list of small groups, publishing each result as a Resource in LiveData. The two mapped
 * LiveData turn those Resources into plain pages or null, and also drive the loading flag. Every
 * series request goes through getPreachSeriesList, which records the small group, search text and
 * filters, cancels the previous job and stores the returned page meta. Small group choice flows
 * from setSmallGroups and selectSmallGroup, through the name ObservableField and its callback,
 * into selectedSmallGroup.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import preach.ListPreachSeriesUseCase
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.model.Status
import e6.PreachItem
import smallgroup.ListSmallGroupsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import listener.RetryClickListener
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import resource.Resource
import filter.Filter

class PreachSeriesListViewModel(
    val params: PreachSeriesListParams,
    private val listPreachSeriesUseCase: ListPreachSeriesUseCase,
    private val listSmallGroupsUseCase: ListSmallGroupsUseCase,
    application: Application,
) : AndroidViewModel(application), RetryClickListener {

    // Por definição da aplicação, irá ocorrer uma paginação com 'n' items
    // dependendo de solicitações do usuário, ex scrolling
    private fun createDefaultPagingInfo(): CellMaterialsPageMeta {
        // fetchPage reads limit 10 and offset 0 from this, and pagingState starts with the same
        // values.
        return CellMaterialsPageMeta(10L, null, 0, 0)
    }

    private val _preachSeriesListResponse = MutableLiveData<Resource<*>>()
    val preachSeriesListResponse: LiveData<Resource<*>>
        get() = _preachSeriesListResponse

    private val _smallGroupListResponse = MutableLiveData<Resource<*>>()
    val smallGroupListLiveData: LiveData<Resource<*>>
        get() = _smallGroupListResponse

    val searchText = MutableLiveData("")
    /**
     * Written only on the SEARCH path of getPreachSeriesList, so reloadCurrentPage can resend the
     * last filters.
     */
    private val filters = MutableLiveData<List<Filter<Any>>?>()

    // Ainda não sabemos o total de itens, apenas com a primeira paginação de dados
    // realizada poderemos atualiza-lo, sendo assim setamos valor 0 para indicar se está vazio
    private val pagingState by lazy { MutableLiveData(createDefaultPagingInfo()) }
    /**
     * Replaced by the meta of every page that arrives.
     */
    val pagingInfo: LiveData<CellMaterialsPageMeta> = pagingState

    /**
     * Starts true and is cleared by preachSeriesPagedList on a success or empty response.
     */
    val loading = MutableLiveData(true)

    /**
     * Set on every series request, so reloads and retries target the same group.
     */
    private var smallGroupId: Int? = null
    /**
     * Kept so a new request can cancel the running one; otherwise a slower older response could
     * overwrite newer results.
     */
    private var preachSeriesJob: Job? = null

    /**
     * LiveData.map runs only while observed, so the loading updates here depend on the UI
     * observing this; only SUCCESS yields a page, every other status yields null.
     */
    val preachSeriesPagedList =
        preachSeriesListResponse.map { resource ->
            when (resource.status) {
                Status.LOADING -> loading.value = true
                Status.SUCCESS -> {
                    loading.value = false
                    return@map resource.data as CellMaterialsPage<PreachItem>
                }
                Status.EMPTY_RESPONSE -> loading.value = false
                else -> {}
            }

            return@map null
        }

    val smallGroupsPagedList =
        smallGroupListLiveData.map { resource ->

            when (resource.status) {
                Status.SUCCESS -> {
                    // fetchSmallGroupsData posts SUCCESS only for non-empty pages, so first() has
                    // an element; that first group becomes the selected one.
                    return@map (resource.data as CellMaterialsPage<SmallGroup>)
                        .also { _selectedSmallGroup.value = it.items.first() }
                }

                Status.EMPTY_RESPONSE -> loading.value = false

                else -> {}
            }

            return@map null
        }

    /**
     * buildTitle runs during construction, which works because params is a constructor property;
     * fetchSmallGroupsData may later replace the title.
     */
    val title = ObservableField(buildTitle())

    val selectedSmallGroupName = ObservableField("")

    val smallGroups = MutableLiveData<List<SmallGroup>>()

    val smallGroupSelected = ObservableField(false)

    private val _selectedSmallGroup = MutableLiveData<SmallGroup>()
    val selectedSmallGroup: LiveData<SmallGroup>
        get() = _selectedSmallGroup

    /**
     * Placed after every property, so the fetches started here find their LiveData and fields
     * already initialized.
     */
    init {
        loadInitialData()

        observeSelectedSmallGroupName()
    }

    private fun buildTitle(): String {
        // CATEGORY titles take the category name as a format argument, possibly null; other types
        // use the resource string alone.
        return when (params.type) {
            PreachSeriesListType.CATEGORY ->
                getFormattedString(
                    params.type.titleResourceId,
                    params.category?.name
                )

            else -> getFormattedString(params.type.titleResourceId)
        }
    }

    /**
     * Requests the page after the last loaded one, without the loading state: limit 10 and offset
     * 20 ask for offset 30, with the stored search, group and filters.
     */
    fun reloadCurrentPage() {
        pagingState.value?.let {
            getPreachSeriesList(
                limit = it.limit.toInt(),
                offset = (it.offset + it.limit).toInt(),
                showLoading = false,
                searchText.value,
                smallGroupId,
                filters.value,
            )
        }
    }

    private fun observeSelectedSmallGroupName() {
        selectedSmallGroupName.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Looks up the new name in the list given to setSmallGroups; nothing happens
                    // before that list is set, and a name with no match makes the selection null.
                    smallGroups.value
                        ?.let { smallGroups ->
                            _selectedSmallGroup.value =
                                smallGroups.firstOrNull { sg -> sg.name == (sender as ObservableField<*>).get() }
                        }
                }
            },
        )
    }

    /**
     * Lists the series of that small group, from the first page, with the current search text.
     */
    fun updateSmallGroupId(smallGroupId: Int) {
        fetchPage(searchText.value, smallGroupId)
    }

    fun setSmallGroups(smallGroups: List<SmallGroup>) {
        this.smallGroups.value = smallGroups
    }

    /**
     * Setting the name fires the callback from observeSelectedSmallGroupName, which updates
     * selectedSmallGroup, so setSmallGroups must come first.
     */
    fun selectSmallGroup(smallGroup: SmallGroup) {
        selectedSmallGroupName.set(smallGroup.name)
        smallGroupSelected.set(true)
    }

    override fun onRetryClick() {
        val type = params.type
        val smallGroupsResponse = _smallGroupListResponse.value

        // On small group selection screens, a failed group list is reloaded instead of the series.
        if (type == PreachSeriesListType.SMALL_GROUP_SELECTION &&
            smallGroupsResponse?.status == Status.ERROR
        ) {
            fetchSmallGroupsData()
            return
        }

        // Otherwise restarts from the first page with the stored search and group; no filters are
        // passed.
        fetchPage(
            searchText.value,
            smallGroupId,
        )
    }

    private fun loadInitialData() {
        if (params.shouldLoadOnStart) {
            fetchPage()
        }

        if (params.shouldFetchSmallGroups) {
            fetchSmallGroupsData()
        }
    }

    /**
     * Always starts from the default paging, offset 0, and shows loading; every argument defaults
     * to null.
     */
    fun fetchPage(
        searchText: String? = null,
        smallGroupId: Int? = null,
        filters: List<Filter<Any>>? = null,
    ) {
        val pagingInfo = createDefaultPagingInfo()

        getPreachSeriesList(
            pagingInfo.limit.toInt(),
            pagingInfo.offset.toInt(),
            true,
            searchText,
            smallGroupId,
            filters,
        )
    }

    private fun fetchSmallGroupsData() {
        viewModelScope.launch {
            listSmallGroupsUseCase(
                0,
                0,
                SmallGroupContentOf.VELRERIX_PREACH_SERIES,
            ).onStart {
                _smallGroupListResponse.value = Resource.loading()
            }.catch {
                _smallGroupListResponse.value = Resource.error(it)
            }.collect { page ->
                when {
                    // The title takes the first group's name, the same group smallGroupsPagedList
                    // selects.
                    page.items.isNotEmpty() -> {
                        title.set(
                            getFormattedString(
                                params.type.titleResourceId,
                                page.items.first().name
                            )
                        )

                        _smallGroupListResponse.value = Resource.success(page)
                    }
                    else -> {
                        // With no groups there are no series to list, so both responses become
                        // empty.
                        _smallGroupListResponse.value = Resource.empty()
                        _preachSeriesListResponse.value = Resource.empty()
                    }
                }
            }
        }
    }

    private fun getPreachSeriesList(
        limit: Int,
        offset: Int,
        showLoading: Boolean,
        search: String?,
        smallGroupId: Int?,
        filters: List<Filter<Any>>?,
    ) {
        // Stored before the SEARCH early return, so even a skipped request changes the group used
        // by later reloads.
        this.smallGroupId = smallGroupId

        // Reseta o estado visual caso não tenha valores de pesquisa
        if (PreachSeriesListType.SEARCH == params.type) {
            when {
                // A SEARCH list with neither text nor filters clears both inputs and shows an
                // empty result without calling the use case.
                search.isNullOrEmpty() && filters.isNullOrEmpty() -> {
                    searchText.value = ""
                    this.filters.value = null

                    _preachSeriesListResponse.value = Resource.empty()

                    return
                }

                else -> {
                    this.filters.value = filters
                    searchText.value = search ?: ""
                }
            }
        }

        // Only the newest request may write to the response and paging state.
        preachSeriesJob?.cancel()

        preachSeriesJob = viewModelScope.launch {
            // With hasCategory the category id is sent, or 0 when there is no category.
            listPreachSeriesUseCase(
                limit,
                offset,
                null,
                smallGroupId?.let { listOf(it) },
                params.isFeatured,
                params.isPublic,
                params.isActive,
                search,
                false,
                if (params.hasCategory) listOf(params.category?.id ?: 0) else null,
                filters ?: listOf(),
            ).onStart {
                // Reloads pass showLoading false, so the current rows stay visible while the next
                // page loads.
                if (showLoading) _preachSeriesListResponse.value = Resource.loading()
            }.catch {
                // Failures reach the retry path through the ERROR status.
                _preachSeriesListResponse.value = Resource.error(it)
            }.collect { page ->
                pagingState.value = page.meta

                if (page.items.isEmpty()) {
                    // The empty page first, so the list drops the rows of an earlier search.
                    _preachSeriesListResponse.value = Resource.success(page)
                    _preachSeriesListResponse.value = Resource.empty()
                } else {
                    _preachSeriesListResponse.value = Resource.success(page)
                }
            }
        }
    }
}
