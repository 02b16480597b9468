/*
 * Builds the dashboard list of the logged-in user's cells and turns taps on a cell into navigation
 * events. loadMyCells (or reload) posts a loading event, awaits the cell-list use case on the main
 * dispatcher, then either maps each CellSummary into a DashboardCellUI or posts an error text. The
 * mapping reads the current nomenclature group to choose the wording for leaders, auxiliaries and
 * materials. Loading, messages and navigation are wrapped in Event, while the cell list is exposed
 * as plain LiveData.
 */
package br.com.velrerix.presentation.cell.management.dashboard

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.presentation.base.extensions.getFormattedString
import br.com.velrerix.presentation.cell.management.CellManagementNavigate
import br.com.velrerix.presentation.nomenclature.model.decorator.NomenclatureDecorator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import model.CellSummary
import event.Event
import nomenclature.ListNomenclaturesUseCase
import cell.ViewLoggedUserCellListUseCase
import br.com.velrerix.lagoinha.R

class DashboardCellViewModel(
    private val viewLoggedUserCellListUseCase: ViewLoggedUserCellListUseCase,
    private val listNomenclaturesUseCase: ListNomenclaturesUseCase,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Only its current value is read, during conversion and without observing; while it is still
     * null the mapping falls back to an empty NomenclatureGroup.
     */
    val nomenclatures = listNomenclaturesUseCase.execute()

    private val mutableCells = MutableLiveData<List<DashboardCellUI>>()
    val cells: LiveData<List<DashboardCellUI>> get() = mutableCells

    private val mutableLoading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> get() = mutableLoading

    private val mutableMessages = MutableLiveData<Event<String>>()
    val messages: LiveData<Event<String>> get() = mutableMessages

    private val mutableNavigation = MutableLiveData<Event<Pair<CellManagementNavigate, DashboardCellUI>>>()
    val navigation: LiveData<Event<Pair<CellManagementNavigate, DashboardCellUI>>> get() = mutableNavigation

    fun openMaterials(cell: DashboardCellUI) {
        mutableNavigation.value = Event((CellManagementNavigate.MATERIALS to cell))
    }

    fun openMaterialDetail(cell: DashboardCellUI) {
        // hasMaterial is true only when currentMaterial is non-blank, so a tap on a cell without
        // material posts nothing.
        if (cell.hasMaterial) {
            mutableNavigation.value = Event((CellManagementNavigate.MATERIAL_DETAIL to cell))
        }
    }

    fun openReports(cell: DashboardCellUI) {
        mutableNavigation.value = Event((CellManagementNavigate.REPORTS to cell))
    }

    fun openReportsPending(cell: DashboardCellUI) {
        mutableNavigation.value = Event((CellManagementNavigate.REPORTS_PENDING to cell))
    }

    /**
     * A non-blank error message is shown as is; a null or blank one is replaced by a resource
     * chosen by type, NETWORK giving the internet-unavailable text and any other type the generic
     * loading-error text.
     */
    private fun showError(error: Result.Error) {
        mutableMessages.value = Event(
            error.message
                .takeUnless {
                    it.isNullOrBlank()
                } ?: getFormattedString(
                when (error.type) {
                    Result.Error.Type.NETWORK -> R.string.error_internet_unavailable
                    else -> R.string.dashboard_cell_msg_loading_error
                }
            )
        )
    }

    fun reload() {
        loadMyCells()
    }

    fun loadMyCells() {
        // Set before the coroutine starts, so observers see loading at once.
        mutableLoading.value = Event(true)

        // Runs on Main because every LiveData here is written with value, which must happen on the
        // main thread.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewLoggedUserCellListUseCase.execute()
            // Cleared before branching on the result, so both success and error end the loading
            // state.
            mutableLoading.value = Event(false)
            when (result) {
                is Result.Success -> {
                    mutableCells.value = convertToDashboardCellUI(result)
                }
                is Result.Error -> {
                    showError(result)
                }
            }
        }
    }

    private fun convertToDashboardCellUI(result: Result.Success<List<CellSummary>>): List<DashboardCellUI> {
        return result.data.map { cellSummary ->
            val groups = nomenclatures.value ?: NomenclatureGroup(listOf())

            // Null when the leader list is null or empty; otherwise the names are joined with the
            // default ", " separator, so leaders A and B give "A, B", which is passed into the
            // form the nomenclature group picks for CELL_LEADER.
            val textCellLeaders = cellSummary.leaders
                .takeIf { it.isNullOrEmpty().not() }
                ?.let { cellLeaders ->
                    groups.formOf(::LeaderText, CellNomenclature.CELL_LEADER).let {
                        getFormattedString(it.stringRes, *it.formatArgs(cellLeaders.joinToString { it.name }))
                    }
                }
            // Same rule as the leaders text, using the AUXILIARY form.
            val textCellAuxiliaries = cellSummary.auxiliaries
                .takeIf { it.isNullOrEmpty().not() }
                ?.let { cellAuxiliaries ->
                    groups.formOf(::AuxiliaryText, CellNomenclature.AUXILIARY).let {
                        getFormattedString(it.stringRes, *it.formatArgs(cellAuxiliaries.joinToString { it.name }))
                    }
                }

            cellSummary.let { cell ->
                DashboardCellUI(
                    id = cell.id,
                    name = cell.name,
                    alias = cell.alias,
                    churchId = cell.churchId,
                    dayOfWeek = cell.dayOfWeek,
                    totalReportsMissing = cell.reportsMissing,
                    statusMissingReports = getFormattedString(R.string.dashboard_cell_hint_reports_pending, cell.reportsMissing),
                    statusReports =
                    if (cell.reportsMissing > 0) {
                        // Any count above zero picks the not-ok hint; zero or less picks the ok
                        // hint.
                        getFormattedString(R.string.dashboard_cell_hint_report_nok)
                    } else {
                        getFormattedString(R.string.dashboard_cell_hint_report_ok)
                    },
                    leaders = textCellLeaders,
                    auxiliaries = textCellAuxiliaries,
                    hasMaterial = !cellSummary.currentMaterial.isNullOrBlank(),
                    statusMaterialHint =
                    if (cellSummary.currentMaterial.isNullOrBlank()) {
                        // Blank or null currentMaterial picks the empty-material wording,
                        // otherwise the filled one; both go through NomenclatureDecorator to get
                        // the message id and arguments.
                        groups.formOf(::EmptyMaterialText, CellNomenclature.MATERIAL).let { form ->
                            NomenclatureDecorator(form).let { message ->
                                getFormattedString(message.messageId, *message.args)
                            }
                        }
                    } else {
                        groups.formOf(::FilledMaterialText, CellNomenclature.MATERIAL).let { form ->
                            NomenclatureDecorator(form).let { message ->
                                getFormattedString(message.messageId, *message.args)
                            }
                        }
                    },
                    materialHint = cellSummary.currentMaterial,
                    materialName = groups.formOf(::SimpleMaterialForm, CellNomenclature.MATERIAL).let {
                        getFormattedString(it.stringRes, *it.args)
                    },
                    materialsName = groups.formOf(::AvailableMaterialForm, CellNomenclature.MATERIAL).let {
                        getFormattedString(it.stringRes, *it.args)
                    },
                )
            }
        }
    }
}
