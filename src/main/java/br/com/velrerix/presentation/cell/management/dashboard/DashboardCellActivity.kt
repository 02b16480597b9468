/*
 * Shows the cells the person leads. The view model's cells feed the adapter, and its loading and
 * message events drive the list's loading and error states. Its navigation events open the
 * materials, material detail or reports screens. The cells load only when nomenclatures arrive and
 * no cells are held yet. Reports screens start for a result, and a result with at least one done
 * report reloads the list.
 */
package br.com.velrerix.presentation.cell.management.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.DashboardCellActivityBinding2
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.CellManagementNavigate
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingActivity
import event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import recycler.EmptyStateInflater
import recycler.ErrorStateInflater
import utils.MessageHelper
import viewbinding.viewBinding

/**
 * The cells the signed-in person leads, each with its materials and meeting reports; the list
 * reloads when the reports screen comes back with reports done.
 */
class DashboardCellActivity : BaseActivity() {

    private val binding: DashboardCellActivityBinding2 by viewBinding(R.layout.dashboard_cell_activity)

    private val viewModel by viewModel<DashboardCellViewModel>()

    /**
     * The adapter gets the view model so that each card's taps go straight to it, which turns them
     * into navigation events.
     */
    private val adapter by lazy { DashboardCellAdapter(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureToolbar(binding.toolbarDefault.toolbar)
        // A title passed in EXTRA_TITLE wins; without it the default dashboard title is shown.
        title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.dashboard_cell_title)

        with(binding.cellsList) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DashboardCellActivity.adapter
            onEmptyInflate = EmptyStateInflater(getString(R.string.dashboard_cell_msg_empty))
            // The error state's retry calls reload, the same path used after reports are done.
            onErrorInflate = ErrorStateInflater(getString(R.string.dashboard_cell_msg_loading_error)) { viewModel.reload() }
        }

        viewModel.cells.observe(this) { adapter.setCells(it) }
        viewModel.loading.observe(this, EventObserver { if (it) binding.cellsList.showLoading() else binding.cellsList.hideLoading() })
        // An error message puts the list into its error state, with its retry, and also shows the
        // message over the root view.
        viewModel.messages.observe(this, EventObserver {
            binding.cellsList.showError()
            MessageHelper.showError(this, binding.root, it)
        })
        // Each navigation event carries the chosen option together with the cell it applies to.
        viewModel.navigation.observe(this, EventObserver { (option, cell) -> navigate(option, cell) })
        // The cards' texts use the church's names for its roles, so the cells load once they came.
        viewModel.nomenclatures.observe(this) { if (viewModel.cells.value == null) viewModel.loadMyCells() }
    }

    private fun navigate(option: CellManagementNavigate, cell: DashboardCellUI) {
        when (option) {
            CellManagementNavigate.MATERIALS -> MaterialCellActivity.start(this, cell.id, cell.name, cell.materialHint)
            // The material detail opens only when the cell has a material address; with a null
            // hint the tap does nothing.
            CellManagementNavigate.MATERIAL_DETAIL -> cell.materialHint?.let {
                MaterialCellDetailActivity.startWithResourceUri(this, it, cell.name)
            }
            // Both reports screens share one request code, so their results are handled alike in
            // onActivityResult.
            CellManagementNavigate.REPORTS -> ReportCellMeetingActivity.startAll(this, REPORTS_REQUEST_CODE, cell.id, cell.name)
            CellManagementNavigate.REPORTS_PENDING -> ReportCellMeetingActivity.startPending(this, REPORTS_REQUEST_CODE, cell.id, cell.name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing result intent or a missing extra counts as 0 done reports, so the list does
        // not reload.
        if (requestCode == REPORTS_REQUEST_CODE && resultCode == Activity.RESULT_OK &&
            (data?.getIntExtra(MEETING_REPORTS_DONE, 0) ?: 0) > 0
        ) {
            viewModel.reload()
        }
    }

    private companion object {
        const val REPORTS_REQUEST_CODE = 10
        const val MEETING_REPORTS_DONE = "MEETING_REPORTS_DONE"
        const val EXTRA_TITLE = "EXTRA_TITLE"
    }
}
