/*
 * Runs a three-step wizard for registering a cell meeting report, with a ViewPager of participant,
 * visitor and observation steps kept in sync with a step indicator. Intent extras become the view
 * model's parameters. The view model's LiveData then sets the toolbar title, opens the add-member
 * and search-member screens, and reports the outcome of sending. The step fragments move the pager
 * through the onNextClick and onBackClick callbacks. Members picked on the other screens come back
 * through onActivityResult and are handed to viewModel.addMember, and a successful send finishes
 * the activity with the saved report as RESULT_OK.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.viewpager.widget.ViewPager
import br.com.velrerix.databinding.ReportCellMeetingRegisterActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.observations.ReportCellMeetingRegisterObservationsFragment
import br.com.velrerix.presentation.cell.management.report.register.participants.ReportCellMeetingRegisterParticipantsFragment
import br.com.velrerix.presentation.cell.management.report.register.visitors.ReportCellMeetingRegisterVisitorsFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import br.com.velrerix.presentation.model.Status
import viewbinding.viewBinding
import dialogs.ConfirmDialog
import dialogs.LoadingDialog
import utils.MessageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReportCellMeetingRegisterActivity : BaseActivity() {
    companion object {
        /**
         * Each request code tells onActivityResult which member screen answered, though both codes
         * are handled the same way there.
         */
        private const val REQUEST_CODE_ADD_MEMBER = 98
        private const val REQUEST_CODE_SEARCH_MEMBER = 99

        /**
         * Sends both the parcelable report and its id, so the view model starts with the meeting
         * already known, and the caller gets the result back under reqCode.
         */
        fun launchWithReport(activity: Activity, reqCode: Int, reportCellMeetingUI: ReportCellMeetingUI) {
            val intent = Intent(activity, ReportCellMeetingRegisterActivity::class.java).apply {
                putExtra("br.com.velrerix.meeting_report", reportCellMeetingUI)
                putExtra("br.com.velrerix.meeting_report_id", reportCellMeetingUI.id)
            }

            activity.startActivityForResult(intent, reqCode)
        }

        /**
         * Sends only the id, so the view model receives a null report and must work from the id
         * alone.
         */
        fun launchWithId(activity: Activity, reqCode: Int, meetingId: Int) {
            val intent = Intent(activity, ReportCellMeetingRegisterActivity::class.java).apply {
                putExtra("br.com.velrerix.meeting_report_id", meetingId)
            }

            activity.startActivityForResult(intent, reqCode)
        }
    }

    private val binding by viewBinding<ReportCellMeetingRegisterActivityBinding>(R.layout.report_cell_meeting_register_activity)
    /**
     * The parameters are the report extra, which is null when launched by id, and the id, which is
     * 0 when the extra is absent.
     */
    private val viewModel: ReportCellMeetingRegisterViewModel by viewModel {
        parametersOf(
            intent.getParcelableExtra<ReportCellMeetingUI>("br.com.velrerix.meeting_report"),
            intent.getIntExtra("br.com.velrerix.meeting_report_id", 0)
        )
    }
    /**
     * Assigned in setupLoadingDialog, which onCreate calls before observeState, whose observer
     * shows and cancels this dialog.
     */
    private lateinit var mLoadingDialog: LoadingDialog
    private var pagerAdapter: ReportCellMeetingRegisterPagerAdapter? = null

    private fun observeMeeting() {
        // Replaces the placeholder title set by setupToolbar once the meeting arrives; null values
        // leave the title unchanged.
        viewModel.getMeetingUi().observe(this) {
            it?.let { title = getString(R.string.report_cell_meeting_register_toolbar_tile, it.name) }
        }
    }

    private fun observeNavigation() {
        // Each event is read through getContentIfNotHandled, and a null result falls to the else
        // branch, so nothing is launched for it.
        viewModel.getNavigationState().observe(this) { event ->
            when (event.getContentIfNotHandled()) {
                ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_PARTICIPANT -> {
                    // Every branch requires the meeting LiveData to hold a value by the time a
                    // navigation event fires, or the non-null assertion throws.
                    ReportCellMeetingRegisterAddMemberActivity.start(
                        this,
                        REQUEST_CODE_ADD_MEMBER,
                        ReportCellMeetingRegisterMemberStatus.PARTICIPANT,
                        viewModel.getMeetingUi().value!!
                    )
                }

                ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_VISITOR -> {
                    ReportCellMeetingRegisterAddMemberActivity.start(
                        this,
                        REQUEST_CODE_ADD_MEMBER,
                        ReportCellMeetingRegisterMemberStatus.VISITOR,
                        viewModel.getMeetingUi().value!!
                    )
                }

                ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_PARTICIPANT -> {
                    ReportCellMeetingRegisterSearchMemberActivity.start(
                        this,
                        REQUEST_CODE_SEARCH_MEMBER,
                        ReportCellMeetingRegisterMemberStatus.PARTICIPANT,
                        viewModel.getMeetingUi().value!!
                    )
                }

                ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_VISITOR -> {
                    ReportCellMeetingRegisterSearchMemberActivity.start(
                        this,
                        REQUEST_CODE_SEARCH_MEMBER,
                        ReportCellMeetingRegisterMemberStatus.VISITOR,
                        viewModel.getMeetingUi().value!!
                    )
                }
                else -> {
                    // Nothing to do.
                }
            }
        }
    }

    private fun observeState() {
        // SUCCESS and ERROR both cancel the dialog that LOADING showed, so the dialog never stays
        // up after a result arrives.
        viewModel.getRegisterResult().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    mLoadingDialog.cancel()
                    // The success payload is cast to ReportCellMeetingUI, which throws if the data
                    // is another type or null.
                    finishWithReport(it.data as ReportCellMeetingUI)
                }
                Status.LOADING -> {
                    mLoadingDialog.show()
                }
                Status.ERROR -> {
                    mLoadingDialog.cancel()
                    // Falls back to a generic send-error string when the error is missing or has
                    // no message.
                    MessageHelper.showError(
                        this,
                        binding.reportCellMeetingRegisterCoordinatorLayout,
                        it.error?.message
                            ?: getString(R.string.report_cell_meeting_register_send_report_error)
                    )
                }
                else -> {
                    // Nothing to do.
                }
            }
        }
    }

    private fun onNextClick(currentOption: ReportCellMeetingRegisterFragmentNavigationOption) {
        // The target page is derived from the calling step, for example participants at position 0
        // leads to 1. Paging is switched off during the change and turned back on one second later
        // on the main thread.
        val nextPosition = currentOption.fragmentPosition + 1
        binding.viewPager.setPagingEnabled(false)
        binding.viewPager.currentItem = nextPosition
        binding.steps.setCurrentStep(nextPosition, true)
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            binding.viewPager.setPagingEnabled(true)
        }
    }

    private fun onBackClick(currentOption: ReportCellMeetingRegisterFragmentNavigationOption) {
        // Mirrors onNextClick, for example visitors at position 1 go back to 0.
        val nextPosition = currentOption.fragmentPosition - 1
        binding.viewPager.setPagingEnabled(false)
        binding.viewPager.currentItem = nextPosition
        binding.steps.setCurrentStep(nextPosition, true)
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            binding.viewPager.setPagingEnabled(true)
        }
    }

    private fun finishWithReport(data: ReportCellMeetingUI) {
        val intent = Intent().apply {
            this.putExtra("br.com.velrerix.meeting_report", data)
        }

        this.setResult(Activity.RESULT_OK, intent)
        // Calls the superclass directly, because this class's own onBackPressed would open the
        // exit dialog instead of finishing.
        super.onBackPressed()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarDefault.toolbar)
        // When launched by id the meeting is usually not loaded yet, so the title shows "..."
        // until observeMeeting replaces it.
        title = viewModel.getMeetingUi().value?.let {
            getString(R.string.report_cell_meeting_register_toolbar_tile, it.name)
        } ?: getString(R.string.report_cell_meeting_register_toolbar_tile, "...")
    }

    private fun setupLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while the report is being sent.
        mLoadingDialog = LoadingDialog.Builder(this).apply {
            setCancelable(false)
            setTitle(
                R.string.report_cell_meeting_register_send_report_title_request,
                R.string.report_cell_meeting_register_send_report_subtitle_request
            )
        }.build()
    }

    private fun setupPageAdapter() {
        // Gets the same callbacks as the fragment factory in onCreate, so new and restored steps
        // navigate the same way.
        pagerAdapter = ReportCellMeetingRegisterPagerAdapter(
            supportFragmentManager,
            ::onNextClick,
            ::onBackClick
        )
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setPagingEnabled(true)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Nothing to do.
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Nothing to do.
            }

            // Keeps the indicator in line when the page changes by swiping or through
            // setCurrentItem, not only through the step callbacks.
            override fun onPageSelected(position: Int) {
                binding.steps.setCurrentStep(position, true)
            }
        })
    }

    private fun setupSteps() {
        // The list order is the step index order, and setCurrentStep is called with pager
        // positions, so this order has to match the pager's page order.
        val steps = mutableListOf<String>().apply {
            add(getString(R.string.report_cell_meeting_register_participants_title))
            add(getString(R.string.report_cell_meeting_register_visitors_title))
            add(getString(R.string.report_cell_meeting_register_observations_title))
        }
        binding.steps.setSteps(steps)
        binding.steps.setOnStepClickListener {
            // Only steps already passed can be revisited
            if (it < binding.viewPager.currentItem) {
                binding.viewPager.currentItem = it
                binding.steps.setCurrentStep(it, true)
            }
        }
    }

    private fun showExitDialog() {
        ConfirmDialog.Builder(this).apply {
            setCancelable(true)
            setTitle(
                R.string.report_cell_meeting_register_title_dialog,
                R.string.report_cell_meeting_register_subtitle_dialog
            )
            setPositiveButton(getString(R.string.report_cell_meeting_register_positive_button_dialog)) { dialog, _ ->
                dialog.dismiss()
                // Uses super.onBackPressed so the overridden one, which reopens this dialog, is
                // skipped.
                super.onBackPressed()
            }
            setNegativeButton(getString(R.string.report_cell_meeting_register_negative_button_dialog)) { dialog, _ ->
                dialog.dismiss()
            }
        }.build().show()
    }

    private fun showAddedMessage(msg: String) {
        // Only a status equal to PARTICIPANT.realName picks the participant message. Any other
        // value, including a missing status turned into an empty string, shows the visitor
        // message.
        val stringRes = when (msg) {
            ReportCellMeetingRegisterMemberStatus.PARTICIPANT.realName -> {
                R.string.report_cell_meeting_register_added_participant
            }
            else -> {
                R.string.report_cell_meeting_register_added_visitor
            }
        }
        MessageHelper.showMessage(applicationContext, binding.root, stringRes)
    }

    /**
     * Every back press asks for confirmation first, and only the dialog's positive button leaves
     * the screen.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The steps take the pager's callbacks in their constructors, so restored ones are made here.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // The factory is installed before super.onCreate, which recreates saved fragments.
            // Unknown class names go to the default factory, and the first step receives only a
            // next callback.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
                ReportCellMeetingRegisterParticipantsFragment::class.java.name -> ReportCellMeetingRegisterParticipantsFragment(::onNextClick)
                ReportCellMeetingRegisterVisitorsFragment::class.java.name -> ReportCellMeetingRegisterVisitorsFragment(::onNextClick, ::onBackClick)
                ReportCellMeetingRegisterObservationsFragment::class.java.name -> ReportCellMeetingRegisterObservationsFragment(::onNextClick, ::onBackClick)
                else -> super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)
        // The binding gets this activity as lifecycle owner and the view model so the layout can
        // observe its LiveData.
        binding.executePendingBindings()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Setup runs before any observer is registered, so the toolbar, pager, dialog and steps
        // exist when the first values arrive.
        setupToolbar()
        setupPageAdapter()
        setupLoadingDialog()
        setupSteps()

        observeMeeting()
        observeNavigation()
        observeState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored. For either code, a missing or
        // wrong-typed member leaves the list unchanged. Otherwise the status string, empty if
        // absent, is passed to viewModel.addMember and also picks the confirmation message.
        when (requestCode) {
            REQUEST_CODE_ADD_MEMBER -> {
                if (resultCode == Activity.RESULT_OK) {
                    val newMember =
                        data?.getParcelableExtra<Parcelable?>("br.com.velrerix.new_member") as? ReportCellMeetingRegisterCellMemberUI
                    newMember?.run {
                        val status = data?.getStringExtra("br.com.velrerix.new_member_status").orEmpty()
                        viewModel.addMember(newMember, status)
                        showAddedMessage(status)
                    }
                }
            }

            REQUEST_CODE_SEARCH_MEMBER -> {
                if (resultCode == Activity.RESULT_OK) {
                    val newMember =
                        data?.getParcelableExtra<Parcelable?>("br.com.velrerix.new_member") as? ReportCellMeetingRegisterCellMemberUI
                    newMember?.run {
                        val status = data?.getStringExtra("br.com.velrerix.new_member_status").orEmpty()
                        viewModel.addMember(newMember, status)
                        showAddedMessage(status)
                    }
                }
            }
        }
    }
}
