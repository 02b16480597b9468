/*
 * Opens with a member status and a cell meeting passed as extras, which reach the view model as
 * its creation parameters, and picks the title by that status. It then drives itself from the view
 * model's navigation events: a running add request shows a blocking loading dialog, a finished one
 * closes it and returns the view model's member, an error shows a toast, and SEARCH_MEMBER opens
 * the member search. A member picked in that search is passed straight back as this screen's own
 * result, so the caller gets the same extras from either path.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import br.com.velrerix.databinding.ReportCellMeetingRegisterAddMemberActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberActivity
import dialogs.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import utils.ToastUtils
import viewbinding.viewBinding

/**
 * The form that adds a person new to the church to the cell, as a participant or a visitor; the
 * person added comes back as the result, as the member search returns one.
 */
class ReportCellMeetingRegisterAddMemberActivity : BaseActivity() {

    private val binding by viewBinding<ReportCellMeetingRegisterAddMemberActivityBinding>(R.layout.report_cell_meeting_register_add_member_activity)

    /**
     * Both extras are read with a safe cast, so a missing or other-typed extra reaches the view
     * model as null instead of failing here.
     */
    private val viewModel: ReportCellMeetingRegisterAddMemberViewModel by viewModel {
        parametersOf(
            intent.getParcelableExtra<Parcelable>(MEMBER_STATUS_EXTRA) as? ReportCellMeetingRegisterMemberStatus,
            intent.getParcelableExtra<Parcelable>(CELL_MEETING_EXTRA) as? ReportCellMeetingUI,
        )
    }

    /**
     * Built in onCreate before the observer is registered, so every navigation event finds it set.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        configureToolbar(binding.toolbarDefault.toolbar)
        // Any status other than VISITOR, null included, gets the participant title.
        setTitle(
            if (viewModel.getMemberStatus() == ReportCellMeetingRegisterMemberStatus.VISITOR) R.string.report_cell_meeting_register_add_member_toolbar_title_visitor
            else R.string.report_cell_meeting_register_add_member_toolbar_title_participant
        )
        loadingDialog = LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTitleAndSubtitle(
                R.string.report_cell_meeting_register_add_member_loading_title,
                R.string.report_cell_meeting_register_add_member_loading_subtitle,
            ).build()

        // Each event carries an option and a message; IDLE, ADD_MEMBER_BIND_FIELDS and ADD_PHOTO
        // fall to the else branch and do nothing here.
        viewModel.navigationEvents.observe(this) { (option, message) ->
            when (option) {
                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSING -> loadingDialog.show()
                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSED -> {
                    loadingDialog.cancel()
                    // A null real name goes out as an empty string under NEW_MEMBER_STATUS_EXTRA;
                    // if the view model has no member, the screen stays open with the dialog
                    // closed.
                    finishWithResult(viewModel.getMemberUI(), viewModel.getRealName().orEmpty())
                }
                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_ERROR -> {
                    loadingDialog.cancel()
                    ToastUtils.showError(this, message)
                }
                ReportCellMeetingRegisterAddMemberNavigationOption.SEARCH_MEMBER -> {
                    // The search needs both the status and the meeting; if either is null the
                    // event is dropped without navigating.
                    val status = viewModel.getMemberStatus() ?: return@observe
                    val meeting = viewModel.cellMeetingUI ?: return@observe
                    ReportCellMeetingRegisterSearchMemberActivity.start(this, SEARCH_MEMBER_REQUEST_CODE, status, meeting)
                }
                else -> Unit
            }
        }
    }

    /**
     * With no member, no result is set and the activity does not finish; otherwise it ends with
     * RESULT_OK carrying the member and the given string.
     */
    private fun finishWithResult(member: Parcelable?, status: String) {
        member ?: return
        setResult(Activity.RESULT_OK, Intent().putExtra(NEW_MEMBER_EXTRA, member).putExtra(NEW_MEMBER_STATUS_EXTRA, status))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data from this screen's own search request is forwarded; a
        // cancelled search leaves this form open.
        if (requestCode == SEARCH_MEMBER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            finishWithResult(data.getParcelableExtra(NEW_MEMBER_EXTRA), data.getStringExtra(NEW_MEMBER_STATUS_EXTRA).orEmpty())
        }
    }

    companion object {
        private const val MEMBER_STATUS_EXTRA = "br.com.velrerix.member_status"
        private const val CELL_MEETING_EXTRA = "br.com.velrerix.cell_meeting"
        private const val NEW_MEMBER_EXTRA = "br.com.velrerix.new_member"
        private const val NEW_MEMBER_STATUS_EXTRA = "br.com.velrerix.new_member_status"
        /**
         * Request code for the member search, checked in onActivityResult.
         */
        private const val SEARCH_MEMBER_REQUEST_CODE = 96

        /**
         * The result comes back to the caller's onActivityResult under requestCode. The status is
         * written as a Parcelable so that the getParcelableExtra read in the view model's
         * parameters finds it.
         */
        fun start(activity: Activity, requestCode: Int, status: ReportCellMeetingRegisterMemberStatus, ui: ReportCellMeetingUI) {
            Intent(activity, ReportCellMeetingRegisterAddMemberActivity::class.java)
                .putExtra(MEMBER_STATUS_EXTRA, status as Parcelable)
                .putExtra(CELL_MEETING_EXTRA, ui)
                .also { activity.startActivityForResult(it, requestCode) }
        }
    }
}
