/*
 * Shows a screen for cancelling a cell meeting report. The report arrives as an intent extra and
 * is passed to the view model, whose reasons list fills the autocomplete field. Navigation states
 * from the view model drive the flow: processing shows a blocking loading dialog, and success
 * closes the screen and returns the meeting under the same extra key. An error dismisses the
 * dialog and shows a toast, and BACK closes the screen without a result. onCreate must create the
 * dialog before it observes navigation, because the observer uses the dialog.
 */
package br.com.velrerix.presentation.cell.management.report.cancel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ArrayAdapter
import android.widget.Toast
import br.com.velrerix.databinding.ReportCellMeetingCancelActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import viewbinding.viewBinding
import dialogs.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReportCellMeetingCancelActivity : BaseActivity() {

    private val binding by viewBinding<ReportCellMeetingCancelActivityBinding>(R.layout.report_cell_meeting_cancel_activity)

    private val viewModel by viewModel<ReportCellMeetingCancelViewModel> {
        // The report extra is cast safely, so a missing or differently typed extra passes null to
        // the view model's parameters.
        parametersOf(intent.getParcelableExtra<Parcelable>(REPORT_EXTRA) as? ReportCellMeetingUI)
    }

    /**
     * Created in onCreate before navigation is observed, because the observer shows and cancels
     * it.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.executePendingBindings()
        binding.lifecycleOwner = this

        setupToolbar()
        createLoadingDialog()
        observeAutoCompleteList()
        observeNavigationOptions()
    }

    private fun observeAutoCompleteList() {
        viewModel.cancelModel.reasons.observe(this) { list ->
            ArrayAdapter(
                applicationContext,
                R.layout.report_cell_meeting_cancel_autocomplete_textview_item,
                list
            ).also { adapter ->
                binding.reportCellMeetingCancelative.let {
                    it.setAdapter(adapter)
                    // Each new reasons list replaces the adapter and highlights the first entry.
                    it.setListSelection(0)
                }
            }
        }
    }

    private fun observeNavigationOptions() {
        viewModel.getNavigation().observe(this) { navigationOption ->
            when (navigationOption) {
                ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_PROCESSING -> mLoadingDialog.show()
                ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_PROCESSED -> {
                    mLoadingDialog.cancel()
                    finishWithResult()
                }
                ReportCellMeetingCancelNavigationOption.CANCEL_REQUEST_ERROR -> {
                    mLoadingDialog.cancel()
                    showCancelFailMessage()
                }
                // Closes through the superclass back handling without setting a result.
                ReportCellMeetingCancelNavigationOption.BACK -> super.onBackPressed()
                else -> Unit
            }
        }
    }

    private fun showCancelFailMessage() {
        Toast.makeText(
            applicationContext,
            getString(R.string.report_cell_meeting_cancel_fail),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun finishWithResult() {
        // The current meeting from the view model is returned with RESULT_OK, under the same key
        // that was used to launch the screen.
        Intent().apply { putExtra(REPORT_EXTRA, viewModel.getMeeting().value) }
            .also {
                setResult(RESULT_OK, it)
                super.onBackPressed()
            }
    }

    private fun setupToolbar() {
        with(binding.toolbarDefault.toolbar) {
            setSupportActionBar(this)
        }

        // The meeting title fills the format argument; a null meeting value passes null into it.
        title =
            getString(
                R.string.report_cell_meeting_cancel_toolbar_title,
                viewModel.getMeeting().value?.title
            )
    }

    private fun createLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while the cancel request runs.
        mLoadingDialog = LoadingDialog.Builder(this)
            .setCancelable(false)
            .setMessage(
                R.string.report_cell_meeting_cancel_sending_cancel_title_request,
                R.string.report_cell_meeting_cancel_sending_cancel_subtitle_request
            )
            .build()
    }

    companion object Launcher {

        private const val REPORT_EXTRA = "br.com.velrerix.meeting_report"

        /**
         * Launches the screen for a result, so the caller receives the updated meeting in
         * onActivityResult under this requestCode.
         */
        fun start(activity: Activity, requestCode: Int, reportCellMeetingUI: ReportCellMeetingUI) {
            Intent(activity, ReportCellMeetingCancelActivity::class.java).apply {
                putExtra(REPORT_EXTRA, reportCellMeetingUI)
            }.also { activity.startActivityForResult(it, requestCode) }
        }
    }
}
