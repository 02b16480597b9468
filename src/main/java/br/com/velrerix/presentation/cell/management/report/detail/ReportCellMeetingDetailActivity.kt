/*
 * Shows one meeting report, read from the intent as a ReportCellMeetingUI, and reacts to
 * navigation events from its view model. The same meeting_report extra key carries the meeting in,
 * brings an edited meeting back from the register screen through request code 99, and returns the
 * current meeting to the caller on back. onCreate binds the view model before setupToolbar reads
 * the meeting to choose the title. It then sets up the grids and starts observing navigation.
 */
package br.com.velrerix.presentation.cell.management.report.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.GridLayoutManager
import br.com.velrerix.databinding.ReportCellMeetingDetailActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterActivity
import viewbinding.viewBinding
import utils.MessageHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReportCellMeetingDetailActivity : BaseActivity() {
    companion object {
        /**
         * Starts for result, so the caller receives the meeting that onBackPressed sets, under
         * requestCode.
         */
        fun start(activity: Activity, requestCode: Int, reportCellMeetingUI: ReportCellMeetingUI) {
            val intent = Intent(activity, ReportCellMeetingDetailActivity::class.java)
            intent.putExtra(
                "br.com.velrerix.meeting_report",
                reportCellMeetingUI
            )
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val binding: ReportCellMeetingDetailActivityBinding by viewBinding(R.layout.report_cell_meeting_detail_activity)

    private val viewModel: ReportCellMeetingDetailViewModel by viewModel {
        // A missing extra, or one that is not a ReportCellMeetingUI, yields a null parameter
        // instead of a cast exception.
        parametersOf(intent.getParcelableExtra<Parcelable>("br.com.velrerix.meeting_report") as? ReportCellMeetingUI)
    }

    private fun observeNavigation() {
        viewModel.navigation.observe(this) { navOption ->
            handleNavigationOption(navOption)
        }
    }

    private fun handleNavigationOption(navigationOption: ReportCellMeetingDetailNavigationOption?) {
        when (navigationOption) {
            ReportCellMeetingDetailNavigationOption.BACK -> {
                onBackPressed()
            }
            ReportCellMeetingDetailNavigationOption.VIEW_MATERIAL -> {
                MaterialCellDetailActivity.startWithResourceUri(
                    this,
                    viewModel.meeting.value?.material?.resourceUri!!,
                    viewModel.meeting.value?.name ?: ""
                )
            }
            ReportCellMeetingDetailNavigationOption.EDIT_REPORT -> {
                // With no meeting loaded, the edit event is ignored.
                val meetingReport = viewModel.meeting.value ?: return
                // Request code 99 must match the branch in onActivityResult that applies the
                // edited report.
                ReportCellMeetingRegisterActivity.launchWithReport(this, 99, meetingReport)
            }
            else -> {}
        }
    }

    private fun handleEditResult(data: Intent?) {
        val meetingReport =
            data?.getParcelableExtra<ReportCellMeetingUI>("br.com.velrerix.meeting_report")

        // A result without the extra leaves the meeting unchanged and shows no message.
        if (meetingReport != null) {
            MessageHelper.Snackbar.show(
                applicationContext,
                binding.root,
                R.string.report_cell_meeting_register_edit_success
            )
            viewModel.updateMeeting(meetingReport)
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarDefault.toolbar

        setSupportActionBar(toolbar)

        val meeting = viewModel.meeting.value
        // A null meeting falls through to the canceled title, whose date argument is then null.
        val title = if (meeting != null && !meeting.isCanceled) {
            getString(
                R.string.report_cell_meeting_detail_normal_toolbar_title,
                viewModel.meeting.value?.date
            )
        } else {
            getString(
                R.string.report_cell_meeting_detail_canceled_toolbar_title,
                viewModel.meeting.value?.date
            )
        }
        setTitle(title)
    }

    private fun setupRecyclerViews() {
        val materialGridLayoutManager =
            GridLayoutManager(this, 2)
        val meetingGridLayoutManager =
            GridLayoutManager(this, 2)

        binding.materialsRecyclerView.apply {
            layoutManager = materialGridLayoutManager
            adapter = ReportCellMeetingDetailAdapter()
        }

        binding.meetingsRecyclerView.apply {
            layoutManager = meetingGridLayoutManager
            adapter = ReportCellMeetingDetailAdapter()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            99 -> {
                // Canceled or failed edits are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    handleEditResult(data)
                }
            }
        }
    }

    override fun onBackPressed() {
        val meetingReport = viewModel.meeting.value

        // When canClose() is false or no meeting is loaded, back proceeds without setting a result
        // here.
        if (viewModel.canClose() && meetingReport != null) {
            val data = Intent()
            data.putExtra(
                "br.com.velrerix.meeting_report",
                meetingReport
            )
            this.setResult(Activity.RESULT_OK, data)
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Applies the bound values at once rather than waiting for the next frame.
        binding.executePendingBindings()

        setupToolbar()
        setupRecyclerViews()
        observeNavigation()
    }
}
