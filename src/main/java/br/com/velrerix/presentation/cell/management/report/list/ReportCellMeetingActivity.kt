/*
 * Shows one cell's meetings as a paged, category-filtered list, lets the user open, cancel or
 * register a meeting report, and hands back how many reports were done. The ViewModel is built
 * from the launch extras and publishes tab items, meeting pages, the selected category and
 * loading/error events. The activity turns each of these into list or filter changes. Each click
 * stores the row position and opens a child screen for a result, and that result then patches the
 * same row in both the adapter and the ViewModel. The adapter and scroll listener are created
 * before any observer is registered, because the callbacks use both of them.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ReportCellMeetingActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.components.CategoryItem
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelActivity
import br.com.velrerix.presentation.cell.management.report.detail.ReportCellMeetingDetailActivity
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterActivity
import decoration.SectionSpacingDecoration
import decoration.SpacingItemDecoration
import decoration.SpacingItemDecoration2
import event.EventObserver
import java.util.Calendar
import kotlin.Pair
import utils.MessageHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.CellMaterialsPage
import paging.hasNextPage
import recycler.ErrorStateInflater as NewsDetailParams
import recycler.PagedScrollListener
import viewbinding.viewBinding

class ReportCellMeetingActivity : BaseActivity() {

    private val binding: ReportCellMeetingActivityBinding by viewBinding(R.layout.report_cell_meeting_activity)

    /**
     * The ViewModel gets the cell id, cell name and category index from the intent extras. With no
     * extras at all these are 0L, "" and null. If extras exist but lack the category key,
     * Bundle.getInt yields 0.
     */
    private val viewModel: ReportCellMeetingViewModel by viewModel(parameters = { parametersHolder() })

    private lateinit var mAdapter: ReportCellMeetingAdapter

    /**
     * Counts cancel and register results for meetings that were already past when opened, and is
     * returned to the caller on back.
     */
    private var reportsDone = 0
    /**
     * Adapter position of the row whose child screen is open. A value of -1 means no row was
     * clicked, and results then leave the list untouched.
     */
    private var clickedPosition = -1
    /**
     * Set when a cancel or register screen is opened, and read by countReportDone once that screen
     * returns OK.
     */
    private var meetingInPast = true

    /**
     * Set in setupMeetings. onCategoryChanged resets it, and onMeetingsChanged reads its page
     * number to spot a first page.
     */
    private lateinit var pagedScrollListener: PagedScrollListener

    private fun parametersHolder() = parametersOf(intent.extras?.getLong(CELL_ID_PARAM) ?: 0L, intent.extras?.getString(CELL_NAME_PARAM) ?: "", intent.extras?.getInt(CATEGORY_SELECTED_PARAM))

    private fun onMeetingReportClick(ui: ReportCellMeetingUI, position: Int) {
        startDetailActivity(ui, position)
    }

    private fun onMeetingCancelClick(ui: ReportCellMeetingUI, position: Int) {
        startCancelActivity(ui, position)
    }

    private fun onRegisterMeetingReportClick(ui: ReportCellMeetingUI, position: Int) {
        startRegisterActivity(ui, position)
    }

    /**
     * Null or empty tab lists leave the filter as it was. The second value of the pair is passed
     * to setItems unchanged.
     */
    private fun onMeetingsLoaded(cellMeetingTabs: Pair<List<CategoryItem>?, Int>) {
        val tabs = cellMeetingTabs.first
        if (!tabs.isNullOrEmpty()) {
            binding.filter.setItems(tabs, cellMeetingTabs.second)
        }
    }

    /**
     * Only the first page (currentPage() == 0) replays the layout animation and decides between
     * list and empty text. For example, a first page with zero items hides the list and shows the
     * empty message, while later pages are only appended.
     */
    private fun onMeetingsChanged(cellMeetings: CellMaterialsPage<ReportCellMeetingUI>) {
        if (pagedScrollListener.currentPage() == 0) {
            binding.rcvMeetings.recyclerView.scheduleLayoutAnimation()

            if (cellMeetings.items.isEmpty()) {
                binding.rcvMeetings.hide()
                binding.emptyTextView.show()
            } else {
                binding.rcvMeetings.show()
                binding.emptyTextView.hide()
            }
        }

        mAdapter.addPage(cellMeetings)
    }

    private fun onCategoryChanged(ui: ReportCellMeetingCategoryUI?) {
        // Clearing and resetting first makes the next page that arrives count as page 0, so
        // onMeetingsChanged reapplies the empty-state check.
        mAdapter.clear()

        pagedScrollListener.reset()

        val selectedMeta = viewModel.selectedMeta

        // A selected category whose metadata reports a total of 0 is loaded from the source. Any
        // other case, including null metadata, republishes the page the ViewModel already holds.
        if (selectedMeta != null && selectedMeta.totalCount == 0L) {
            viewModel.showLoading()
            viewModel.loadCellMeetings()
        } else {
            binding.rcvMeetings.hideError()

            viewModel.publishSelectedPage()
        }

        // The list stays visible until the next page decides the empty state. The empty text is
        // picked now so it matches the new category.
        binding.emptyTextView.hide()
        binding.rcvMeetings.show()

        when (ui) {
            ReportCellMeetingCategoryUI.PENDING -> binding.emptyTextView.setText(R.string.report_cell_meeting_msg_empty_pending)
            ReportCellMeetingCategoryUI.FILLED -> binding.emptyTextView.setText(R.string.report_cell_meeting_msg_empty_filled)
            else -> binding.emptyTextView.setText(R.string.report_cell_meeting_msg_empty)
        }
    }

    private fun observeViewModel() {
        viewModel.categoryTabs.observe(this) { cellMeetingTabs ->
            onMeetingsLoaded(cellMeetingTabs)
        }
        viewModel.meetingsResult.observe(this) { cellMeetings ->
            onMeetingsChanged(cellMeetings)
        }
        // selectedCategory is nullable. When it is null, category changes are never observed here.
        viewModel.selectedCategory?.observe(this) { ui ->
            onCategoryChanged(ui)
        }
    }

    private fun bindEvents() {
        // EventObserver wraps each emission, and the Boolean switches the list widget's loading or
        // error view.
        viewModel.loadingState.observe(this, EventObserver { loading: Boolean ->
            if (loading) binding.rcvMeetings.showLoading()
            else binding.rcvMeetings.hideLoading()
        })
        viewModel.errorState.observe(this, EventObserver { error: Boolean ->
            if (error) binding.rcvMeetings.showError()
            else binding.rcvMeetings.hideError()
        })
    }

    // Only meetings whose date has already passed count as done reports
    private fun countReportDone() {
        // Meetings opened with a date not before now leave the count unchanged.
        if (meetingInPast) {
            reportsDone += 1
        }
    }

    private fun startCancelActivity(ui: ReportCellMeetingUI, position: Int) {
        clickedPosition = position
        // The date is compared with the current time when the screen is opened, not when its
        // result returns.
        meetingInPast = ui.date.before(Calendar.getInstance())

        ReportCellMeetingCancelActivity.start(
            activity = this,
            requestCode = ACTIVITY_CANCEL_REQUEST_CODE,
            reportCellMeetingUI = ui
        )
    }

    private fun startDetailActivity(ui: ReportCellMeetingUI, position: Int) {
        // Detail results never count as done reports, so meetingInPast is left as it was.
        clickedPosition = position

        ReportCellMeetingDetailActivity.start(
            activity = this,
            requestCode = ACTIVITY_DETAIL_REQUEST_CODE,
            reportCellMeetingUI = ui
        )
    }

    private fun startRegisterActivity(ui: ReportCellMeetingUI, position: Int) {
        clickedPosition = position
        meetingInPast = ui.date.before(Calendar.getInstance())

        ReportCellMeetingRegisterActivity.launchWithReport(
            activity = this,
            reqCode = ACTIVITY_REGISTER_REQUEST_CODE,
            reportCellMeetingUI = ui
        )
    }

    private fun onCancelResult(data: Intent?) {
        // Both the cancel and register results are read from this same extra key. A missing extra
        // ignores the result entirely, and no message is shown.
        val reportCellMeetingUI = data?.getParcelableExtra<ReportCellMeetingUI?>("br.com.velrerix.meeting_report")

        reportCellMeetingUI?.let { cellMeeting ->
            if (clickedPosition != -1) {
                // Under ALL the cancelled meeting is updated in place, and under PENDING it leaves
                // the list. Other categories keep the adapter as is, but the ViewModel is still
                // updated below.
                when (viewModel.currentCategory) {
                    ReportCellMeetingCategoryUI.ALL -> {
                        mAdapter.updateItem(cellMeeting, clickedPosition)
                    }
                    ReportCellMeetingCategoryUI.PENDING -> mAdapter.removeItem(clickedPosition)
                    else -> { }
                }

                viewModel.updateMeeting(cellMeeting, clickedPosition)
            }

            // The success message is shown whenever a meeting came back, even when clickedPosition
            // is -1.
            MessageHelper.show(applicationContext, binding.reportCellMeetingRoot, R.string.report_cell_meeting_cancel_success)
        }
    }

    private fun onRegisterResult(data: Intent?, showMessage: Boolean) {
        val reportCellMeetingUI = data?.getParcelableExtra<ReportCellMeetingUI?>("br.com.velrerix.meeting_report")

        reportCellMeetingUI?.let { materialCellMeeting ->
            if (clickedPosition != -1) {
                when (viewModel.currentCategory) {
                    // A registered meeting no longer fits PENDING, so it is removed there and
                    // replaced in place in every other category.
                    ReportCellMeetingCategoryUI.PENDING -> mAdapter.removeItem(clickedPosition)
                    else -> mAdapter.updateItem(materialCellMeeting, clickedPosition)
                }

                viewModel.updateMeeting(materialCellMeeting, clickedPosition)
            }

            // showMessage is false for detail results, so only the register flow shows the success
            // toast.
            if (showMessage) MessageHelper.show(applicationContext, binding.reportCellMeetingRoot, R.string.report_cell_meeting_register_success)
        }
    }

    private fun setupFilter() {
        // Each filter item's id is passed to the ViewModel as the category to select.
        binding.filter.setOnClickListener { item ->
            viewModel.selectCategory(item.id)
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarDefault.toolbar
        configureToolbar(toolbar)
        // The title string is formatted with the cell name taken from the launch extras.
        title = getString(R.string.report_cell_meeting_title, viewModel.cellName)
    }

    private fun setupMeetings() {
        // Every row callback receives the item and its adapter position, which the start* methods
        // keep for the result handlers.
        mAdapter = ReportCellMeetingAdapter(
            onClickDetailMeeting = { ui, position -> onMeetingReportClick(ui, position) },
            onClickCancelMeeting = {ui, position -> onMeetingCancelClick(ui, position) },
            onClickRegisterMeeting = {ui, position -> onRegisterMeetingReportClick(ui, position) },
            onClickTryAgain = { viewModel.refresh() }
        )

        with(binding.rcvMeetings) {
            layoutManager = LinearLayoutManager(context)
            setAdapter(mAdapter)

            // The inflated error state and the adapter's try-again row both trigger the same
            // ViewModel refresh.
            setOnErrorInflate(
                NewsDetailParams(getString(R.string.report_cell_meeting_msg_error)) { viewModel.refresh() }
            )

            // Three spacing decorations are stacked: section spacing with the normal padding, then
            // small vertical and small horizontal gaps.
            val col = recyclerView.resources.getDimensionPixelSize(R.dimen.padding_or_margin_normal)
            recyclerView.addItemDecoration(
                SectionSpacingDecoration(
                    spacing = col,
                    true
                )
            )

            recyclerView.addItemDecoration(
                SpacingItemDecoration2(
                    verticalSpan = recyclerView.resources.getDimensionPixelSize(R.dimen.padding_or_margin_small),
                    includeEdge = false
                )
            )

            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    horizontalSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.padding_or_margin_small),
                    0
                )
            )

            recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                recyclerView.context,
                R.anim.layout_animation_from_bottom
            )

            // The layout manager set a few lines above is a LinearLayoutManager, so the cast in
            // MeetingPagedScrollListener holds here.
            pagedScrollListener = MeetingPagedScrollListener(recyclerView.layoutManager)
            recyclerView.addOnScrollListener(pagedScrollListener)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            ACTIVITY_CANCEL_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The count runs before the result handler and uses the meetingInPast value
                    // stored when the screen was opened. Results other than RESULT_OK are ignored.
                    countReportDone()
                    onCancelResult(data)
                }
            }

            ACTIVITY_REGISTER_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    countReportDone()
                    onRegisterResult(data, true)
                }
            }

            ACTIVITY_DETAIL_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Detail results reuse the register handler with no message and without
                    // counting a done report.
                    onRegisterResult(data, false)
                }
            }
        }
    }

    override fun onBackPressed() {
        // A result is set only when at least one report was done. Otherwise the caller gets the
        // default result with no extras.
        if (reportsDone != 0) {
            val intent = Intent()
            intent.putExtra("MEETING_REPORTS_DONE", reportsDone)
            setResult(Activity.RESULT_OK, intent)
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupMeetings must run before observeViewModel and bindEvents, since their callbacks use
        // the lateinit adapter and scroll listener.
        setupToolbar()
        setupFilter()
        setupMeetings()
        observeViewModel()
        bindEvents()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current cell and category are stored under the same keys parametersHolder reads. An
        // unselected category is stored as ALL.
        outState.putLong(CELL_ID_PARAM, viewModel.cellId)
        outState.putString(CELL_NAME_PARAM, viewModel.cellName)
        outState.putInt(CATEGORY_SELECTED_PARAM, (viewModel.currentCategory ?: ReportCellMeetingCategoryUI.ALL).ordinal)
    }

    companion object Launcher {
        /**
         * These codes route each child result in onActivityResult to its handler.
         */
        private const val ACTIVITY_CANCEL_REQUEST_CODE = 100
        private const val ACTIVITY_REGISTER_REQUEST_CODE = 101
        private const val ACTIVITY_DETAIL_REQUEST_CODE = 102

        private const val CELL_ID_PARAM = "CELL_ID_PARAM"
        private const val CELL_NAME_PARAM = "CELL_NAME_PARAM"
        private const val CATEGORY_SELECTED_PARAM = "CATEGORY_SELECTED_PARAM"

        /**
         * start is private, so callers pick a category through startAll or startPending. The
         * category travels as the enum ordinal.
         */
        private fun start(activity: Activity, requestCode: Int, cellId: Long, cellName: String, categorySelected: Int, ) {
            val intent = Intent(activity, ReportCellMeetingActivity::class.java).apply {
                putExtra(CELL_ID_PARAM, cellId)
                putExtra(CELL_NAME_PARAM, cellName)
                putExtra(CATEGORY_SELECTED_PARAM, categorySelected)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        fun startAll(activity: Activity, requestCode: Int, cellId: Long, cellName: String) {
            start(activity, requestCode, cellId, cellName, ReportCellMeetingCategoryUI.ALL.ordinal)
        }

        fun startPending(activity: Activity, requestCode: Int, cellId: Long, cellName: String) {
            start(activity, requestCode, cellId, cellName, ReportCellMeetingCategoryUI.PENDING.ordinal)
        }
    }

    inner class MeetingPagedScrollListener(layoutManager: RecyclerView.LayoutManager?) : PagedScrollListener(layoutManager as LinearLayoutManager) {
        /**
         * A loading row is added and the next page requested only while the selected category's
         * metadata reports another page. With null metadata nothing is loaded.
         */
        override fun onLoadMore(currentPage: Int, currentPageSize: Int) {
            val selectedMeta = viewModel.selectedMeta

            if (selectedMeta != null && selectedMeta.hasNextPage()) {
                mAdapter.addLoadingItem()
                viewModel.loadCellMeetings()
            }
        }
    }
}
