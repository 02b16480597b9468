/*
 * Loads a cell's materials under three categories (current, next and previous) and publishes them
 * to the screen as one-shot events in LiveData. setCategory or openNextCategory picks a category,
 * cancels work still in flight, and either republishes that category's cached list or fetches it
 * through the matching use case. onNextPageRequested appends further pages for next and previous,
 * and the stored page meta tracks how far each has gone. First loads and appended pages go to
 * separate streams, currentState and nextState, and every load runs on Dispatchers.Default under
 * one shared child job so that all of them can be cancelled together. Category tab titles come
 * from the nomenclature group once it has a value.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.CategoryItem
import br.com.velrerix.presentation.base.extensions.getFormattedString
import cellmaterial.CellMaterial
import cell.ViewCellMaterialNextListUseCase
import cell.ViewCellMaterialPreviousListUseCase
import cell.ViewCellMaterialUseCase
import event.Event
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.mapper.ListMapper
import nomenclature.ListNomenclaturesUseCase
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import paging.hasMore
import paging.nextPageId
import resource.Resource

class MaterialCellViewModel(
    private val viewCellMaterialUseCase: ViewCellMaterialUseCase,
    private val viewCellMaterialNextListUseCase: ViewCellMaterialNextListUseCase,
    private val viewCellMaterialPreviousListUseCase: ViewCellMaterialPreviousListUseCase,
    private val toCellMaterialsUIMapper: ListMapper<CellMaterial, MaterialCellUI>,
    private val listNomenclaturesUseCase: ListNomenclaturesUseCase,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Stays 0 until openNextCategory sets it; the next and previous use cases read it when their
     * coroutine runs.
     */
    var cellId: Long = 0
        private set
    /**
     * When this is null, the current category skips its fetch and republishes whatever is cached,
     * which may be an empty list.
     */
    private var cellCode: String? = null

    /**
     * Meta of the last page received for each category; it is null until that category's first
     * page arrives, and hasMorePages treats null as having no more pages.
     */
    private var nextPageMeta: CellMaterialsPageMeta? = null
    private var previousPageMeta: CellMaterialsPageMeta? = null

    /**
     * This job is a child of viewModelScope's job, so clearing the view model cancels it;
     * cancelChildren stops only the loads under it and leaves the job active, so later launches
     * still run.
     */
    private val job = Job(viewModelScope.coroutineContext[Job])
    var cellName: String = ""
        private set
    /**
     * Because the category starts as CURRENT, a first setCategory call with CURRENT's ordinal
     * loads nothing, since the category does not change.
     */
    private var category: CellMaterialCategoryUI = CellMaterialCategoryUI.CURRENT

    /**
     * Per-category caches that only grow by appending; nothing here clears them, so revisiting a
     * category republishes what it already holds instead of fetching again.
     */
    private val currentMaterials: MutableList<MaterialCellUI> = mutableListOf()
    private val nextMaterials: MutableList<MaterialCellUI> = mutableListOf()
    private val previousMaterials: MutableList<MaterialCellUI> = mutableListOf()

    /**
     * Carries the first load of whichever category is shown, not only CURRENT; nextState carries
     * appended pages only.
     */
    private val _currentState = MutableLiveData<Event<Resource<List<MaterialCellUI>>>>()
    val currentState: LiveData<Event<Resource<List<MaterialCellUI>>>> get() = _currentState

    private val _nextState = MutableLiveData<Event<Resource<List<MaterialCellUI>>>>()
    val nextState: LiveData<Event<Resource<List<MaterialCellUI>>>> get() = _nextState

    private val _categoryItems = MutableLiveData<List<CategoryItem>>()
    val categoryItems: LiveData<List<CategoryItem>> get() = _categoryItems

    /**
     * Obtained once at construction; the category titles read its value at the time they are
     * built, so refreshCategoryItems has to run after it emits.
     */
    val nomenclatureGroup: LiveData<NomenclatureGroup> = listNomenclaturesUseCase.execute()

    /**
     * A non-blank server message wins; otherwise a NETWORK type picks the internet-unavailable
     * text and any other type picks the generic one. For example, message "" with type NETWORK
     * gives the unavailable text.
     */
    private fun getErrorMessage(error: Result.Error): String = when {
        !error.message.isNullOrBlank() -> error.message!!
        error.type == Result.Error.Type.NETWORK -> getFormattedString(R.string.error_internet_unavailable)
        else -> getFormattedString(R.string.error_internet_generic)
    }

    /**
     * CURRENT holds a single material, so it never pages; NEXT with nextPageMeta still null gives
     * false.
     */
    fun hasMorePages(): Boolean = when (category) {
        CellMaterialCategoryUI.CURRENT -> false
        CellMaterialCategoryUI.NEXT -> nextPageMeta?.hasMore() == true
        CellMaterialCategoryUI.PREVIOUS -> previousPageMeta?.hasMore() == true
    }

    /**
     * The cell fields are set before the switch because the load started by setCategory reads
     * cellId; if NEXT is already selected, nothing is reloaded even when the cell has changed.
     */
    fun openNextCategory(cellId: Long, cellName: String, cellCode: String?) {
        this.cellId = cellId
        this.cellName = cellName
        this.cellCode = cellCode
        setCategory(CellMaterialCategoryUI.NEXT.ordinal.toLong())
    }

    /**
     * True while either stream's latest event holds Loading.
     */
    fun isLoading(): Boolean =
        (_currentState.value?.content is Resource.Loading) ||
            (_nextState.value?.content is Resource.Loading)

    private fun loadCurrentMaterial() {
        val code = cellCode ?: run {
            _currentState.postValue(Event(Resource.Success(currentMaterials)))
            return
        }
        if (currentMaterials.isNotEmpty()) {
            _currentState.postValue(Event(Resource.Success(currentMaterials)))
            return
        }

        // Loading is posted inside the coroutine, under the shared job. The single material that
        // comes back is wrapped in a one-element list so the list mapper can take it.
        viewModelScope.launch(Dispatchers.Default + job) {
            _currentState.postValue(Event(Resource.Loading()))
            when (val result = viewCellMaterialUseCase.execute(code)) {
                is Result.Success -> {
                    currentMaterials.addAll(toCellMaterialsUIMapper.map(listOf(result.data)))
                    _currentState.postValue(Event(Resource.Success(currentMaterials)))
                }
                is Result.Error -> _currentState.postValue(Event(Resource.Error(getErrorMessage(result))))
            }
        }
    }

    /**
     * A non-empty cache is republished without a fetch. Otherwise the first page is fetched,
     * onMaterialsLoaded stores its meta and caches the items, and only the newly mapped items are
     * posted.
     */
    private fun loadMaterials(
        list: List<MaterialCellUI>,
        getMaterialsUseCase: suspend () -> Result<CellMaterialsPage<CellMaterial>>,
        onMaterialsLoaded: (CellMaterialsPageMeta, List<MaterialCellUI>) -> Unit,
    ) {
        if (list.isNotEmpty()) {
            _currentState.postValue(Event(Resource.Success(list)))
            return
        }

        viewModelScope.launch(Dispatchers.Default + job) {
            _currentState.postValue(Event(Resource.Loading()))
            when (val result = getMaterialsUseCase()) {
                is Result.Success -> {
                    val materials = toCellMaterialsUIMapper.map(result.data.items)
                    onMaterialsLoaded(result.data.meta, materials)
                    _currentState.postValue(Event(Resource.Success(materials)))
                }
                is Result.Error -> _currentState.postValue(Event(Resource.Error(getErrorMessage(result))))
            }
        }
    }

    private fun loadMaterialsFilteredByCurrentCategory() {
        // Current-material loads, category loads and page loads share one job: any still in flight
        // is dropped before a category is shown, so a page of the one shown before can't land in
        // this one, even a kept one.
        job.cancelChildren()
        when (category) {
            CellMaterialCategoryUI.CURRENT -> loadCurrentMaterial()
            // The lambda reads cellId when it runs, not when it is built.
            CellMaterialCategoryUI.NEXT ->
                loadMaterials(
                    list = nextMaterials,
                    getMaterialsUseCase = { viewCellMaterialNextListUseCase.execute(cellId) },
                ) { meta, materials ->
                    nextPageMeta = meta
                    nextMaterials.addAll(materials)
                }
            CellMaterialCategoryUI.PREVIOUS ->
                loadMaterials(
                    list = previousMaterials,
                    getMaterialsUseCase = { viewCellMaterialPreviousListUseCase.execute(cellId) },
                ) { meta, materials ->
                    previousPageMeta = meta
                    previousMaterials.addAll(materials)
                }
        }
    }

    /**
     * Only NEXT and PREVIOUS page. The !! assumes that category's first page has already stored
     * its meta, and hasMorePages returns true only in that case.
     */
    private fun loadNextMaterialPage() {
        when (category) {
            CellMaterialCategoryUI.NEXT ->
                loadNextMaterials(
                    getMaterialsUseCase = {
                        viewCellMaterialNextListUseCase.execute(
                            cellId,
                            nextPageMeta!!.nextPageId(),
                        )
                    },
                ) { meta, materials ->
                    nextPageMeta = meta
                    nextMaterials.addAll(materials)
                }
            CellMaterialCategoryUI.PREVIOUS ->
                loadNextMaterials(
                    getMaterialsUseCase = {
                        viewCellMaterialPreviousListUseCase.execute(
                            cellId,
                            previousPageMeta!!.nextPageId(),
                        )
                    },
                ) { meta, materials ->
                    previousPageMeta = meta
                    previousMaterials.addAll(materials)
                }
            else -> return
        }
    }

    private fun loadNextMaterials(
        getMaterialsUseCase: suspend () -> Result<CellMaterialsPage<CellMaterial>>,
        onMaterialsLoaded: (CellMaterialsPageMeta, List<MaterialCellUI>) -> Unit,
    ) {
        // A page request cancels a category load still running under the shared job, and a later
        // category switch cancels this page load, which then leaves the page state idle.
        job.cancelChildren()
        // On cancellation the completion handler posts Idle, so a dropped page load does not leave
        // nextState stuck in Loading, which isLoading would otherwise report.
        viewModelScope.launch(Dispatchers.Default + job) {
            _nextState.postValue(Event(Resource.Loading()))
            when (val result = getMaterialsUseCase()) {
                is Result.Success -> {
                    val materials = toCellMaterialsUIMapper.map(result.data.items)
                    onMaterialsLoaded(result.data.meta, materials)
                    _nextState.postValue(Event(Resource.Success(materials)))
                }
                is Result.Error -> _nextState.postValue(Event(Resource.Error(getErrorMessage(result))))
            }
        }.invokeOnCompletion { if (it is CancellationException) _nextState.postValue(Event(Resource.Idle())) }
    }

    /**
     * Does nothing while CURRENT is shown.
     */
    fun onNextPageRequested() {
        loadNextMaterialPage()
    }

    /**
     * Reruns the shown category's load. With a filled cache this only republishes it, because the
     * caches are never cleared.
     */
    fun reloadMaterials() {
        loadMaterialsFilteredByCurrentCategory()
    }

    /**
     * Uses postValue, so it can be called from any thread.
     */
    fun refreshCategoryItems() {
        _categoryItems.postValue(convertMaterialCellCategoriesToCategoryTypes())
    }

    /**
     * Only the CURRENT tab can take its title from the MATERIAL form group, with that form's
     * arguments. If the group has no value yet or has no such form, the tab falls back to the
     * enum's string resource. Ids are ordinals, so they match the index that setCategory expects.
     */
    private fun convertMaterialCellCategoriesToCategoryTypes(): List<CategoryItem> =
        CellMaterialCategoryUI.values().mapIndexed { index, categoryUI ->
            if (index == CellMaterialCategoryUI.CURRENT.ordinal) {
                val materialForm = nomenclatureGroup.value
                    ?.getFormGroup(::MaterialCellCurrentFilter, CellNomenclature.MATERIAL)
                if (materialForm != null) {
                    CategoryItem(
                        id = index,
                        title = getFormattedString(
                            materialForm.stringRes,
                            *materialForm.args,
                        ),
                    )
                } else {
                    CategoryItem(
                        id = index,
                        stringRes = categoryUI.stringRes,
                    )
                }
            } else {
                CategoryItem(
                    id = index,
                    stringRes = categoryUI.stringRes,
                )
            }
        }

    fun setCategory(index: Long) {
        // The index is an enum ordinal; an index outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        val newCategory = CellMaterialCategoryUI.values()[index.toInt()]
        // Choosing the category already shown does nothing; reloadMaterials is the way to reload
        // it.
        if (category != newCategory) {
            category = newCategory
            loadMaterialsFilteredByCurrentCategory()
        }
    }
}
