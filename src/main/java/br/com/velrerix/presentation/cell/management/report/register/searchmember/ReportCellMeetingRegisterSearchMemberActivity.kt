/*
 * Lets the user search for a member while registering a cell meeting report, and hands the chosen
 * member back to the screen that opened it. Text typed in the toolbar search view is trimmed and
 * sent to the view model on every change. The view model's searchState drives the list's loading
 * indicator, and its navigationEvents drive the loading dialog, the error toast, the add-member
 * screen and finishing with a result. A member created on the add-member screen (request code 97)
 * is passed back as this screen's own result, under the same extra keys.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.ReportCellMeetingRegisterSearchMemberActivityBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.model.Status
import dialogs.LoadingDialog
import endlessscroll.EndlessRecyclerOnScrollListener
import memberadapter.SearchMemberAdapter
import org.apache.commons.lang.StringUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.PagingUtils
import resource.Resource
import utils.ToastUtils
import viewbinding.ViewBindingDelegates

class ReportCellMeetingRegisterSearchMemberActivity : BaseActivity() {
    private val bindingDelegate =
        ViewBindingDelegates.viewBinding<ReportCellMeetingRegisterSearchMemberActivityBinding>(R.layout.report_cell_meeting_register_search_member_activity)
    private val binding: ReportCellMeetingRegisterSearchMemberActivityBinding by bindingDelegate

    /**
     * Both parameters come from intent extras through safe casts, so a missing or wrong-typed
     * extra reaches the view model as null; the ADD_MEMBER branch checks for this before
     * launching.
     */
    private val viewModel: ReportCellMeetingRegisterSearchMemberViewModel by viewModel {
        parametersOf(
            intent.getParcelableExtra<Parcelable>("br.com.velrerix.member_status") as? ReportCellMeetingRegisterMemberStatus,
            intent.getParcelableExtra<Parcelable>("br.com.velrerix.cell_meeting") as? ReportCellMeetingUI
        )
    }

    private var searchView: SearchView? = null
    /**
     * Must be built in onCreate before observeNavigation registers, because any navigation event
     * touches it and an uninitialized lateinit throws.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    /**
     * Stays null until setupList runs, so the load-more path calls it null-safely.
     */
    private var adapter: SearchMemberAdapter? = null

    companion object {
        /**
         * Opens this screen for a result. The extra keys here must match the ones the view model
         * factory reads above. Casting status to Parcelable selects the Parcelable overload of
         * putExtra.
         */
        fun start(
            activity: Activity,
            requestCode: Int,
            status: ReportCellMeetingRegisterMemberStatus,
            cellMeetingUI: ReportCellMeetingUI
        ) {
            val intent =
                Intent(activity, ReportCellMeetingRegisterSearchMemberActivity::class.java).apply {
                    putExtra("br.com.velrerix.member_status", status as Parcelable)
                    putExtra("br.com.velrerix.cell_meeting", cellMeetingUI)
                    // If an instance of this screen is already in the task, the activities above
                    // it are cleared instead of stacking a second copy.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

            activity.startActivityForResult(intent, requestCode)
        }
    }

    private fun observeNavigation() {
        viewModel.navigationEvents.observe(this, {
            handleNavigation(it)
        })
    }

    private fun handleNavigation(navigationOption: ReportCellMeetingRegisterSearchMemberNavigationOption?) {
        when (navigationOption) {
            ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSING -> mLoadingDialog.show()
            ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSED -> {
                mLoadingDialog.cancel()
                // The second argument is the view model's memberRealName, or an empty string when
                // it is null; it is stored under the new_member_status key.
                finishWithResult(viewModel.cellMemberUI, viewModel.memberRealName ?: "")
            }
            ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_ERROR -> {
                mLoadingDialog.cancel()
                ToastUtils.showError(this, getString(R.string.report_cell_meeting_register_search_member_error_request))
            }
            ReportCellMeetingRegisterSearchMemberNavigationOption.ADD_MEMBER -> {
                // Returns silently when either launch argument is missing. 97 is the request code
                // that onActivityResult matches.
                if (viewModel.memberStatus == null || viewModel.cellMeeting == null) return
                ReportCellMeetingRegisterAddMemberActivity.start(this, 97, viewModel.memberStatus!!, viewModel.cellMeeting!!)
            }
            else -> Unit
        }
    }

    /**
     * Only LOADING shows the list spinner; every other status, including errors and empty
     * responses, hides it.
     */
    private fun handleResourceStatus(resource: Resource<*>) {
        when (resource.status) {
            Status.EMPTY_RESPONSE -> binding.memberList.hideLoading()
            Status.LOADING -> binding.memberList.showLoading()
            Status.SUCCESS -> binding.memberList.hideLoading()
            Status.ERROR -> binding.memberList.hideLoading()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarDefault.toolbar)
        title = getString(R.string.report_cell_meeting_register_search_member_search_hint)
    }

    private fun createLoadingDialog() {
        mLoadingDialog = LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTitleAndSubtitle(
                R.string.report_cell_meeting_register_search_member_title_request,
                R.string.report_cell_meeting_register_search_member_subtitle_request
            )
            .build()
    }

    private fun setupList() {
        adapter = SearchMemberAdapter()

        binding.memberList.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.memberList.recyclerView.setHasFixedSize(true)
        binding.memberList.recyclerView.adapter = adapter
        // The cast relies on the LinearLayoutManager assigned two lines above, so the layout
        // manager must be set before this listener is added.
        binding.memberList.recyclerView.addOnScrollListener(
            EndlessScrollListener(binding.memberList.recyclerView.layoutManager as LinearLayoutManager)
        )

        // The spinner shows until the first searchState value arrives and hides it.
        binding.memberList.showLoading()

        binding.memberList.setOnEmptyInflate { view ->
            showEmptyMessage(view)
        }

        viewModel.searchState.observe(this, {
            handleResourceStatus(it)
        })
    }

    private fun showEmptyMessage(layout: View) {
        // The inflated empty layout must contain txt_empty; otherwise the lookup returns null and
        // the cast throws.
        val txtEmpty = layout.findViewById<View>(R.id.txt_empty) as TextView
        txtEmpty.setText(R.string.report_cell_meeting_register_search_member_error_label)
    }

    private fun setupSearchView(item: MenuItem) {
        searchView = item.actionView as SearchView
        // Lets the expanded search view fill the whole toolbar width instead of the default cap.
        searchView?.maxWidth = Int.MAX_VALUE
        searchView?.queryHint = getString(R.string.report_cell_meeting_register_search_member_search_hint)
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting only hides the keyboard, because the search already runs on each text
            // change. Returning false keeps the view's default submit handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchView?.clearFocus()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Runs a search on every keystroke with surrounding whitespace removed; for
                // example, "  Ana " is searched as "Ana".
                viewModel.searchMember(StringUtils.trim(newText))
                return false
            }
        })

        searchView?.setOnQueryTextFocusChangeListener { v, hasFocus ->
            onSearchFocusChanged(v, hasFocus)
        }
    }

    private fun onSearchFocusChanged(v: View?, hasFocus: Boolean) {
        // Collapses the search view only when it loses focus and the stored term is blank (null,
        // empty or whitespace), so an active query stays visible.
        if (!hasFocus && StringUtils.isBlank(viewModel.searchTerm)) {
            searchView?.onActionViewCollapsed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        binding.executePendingBindings()

        // The layout binds to the view model's LiveData, and it updates only once a lifecycle
        // owner is set.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // The order matters: the dialog must exist before navigation events are observed, and the
        // list must be ready before search state arrives.
        createLoadingDialog()
        setupList()
        observeNavigation()
    }

    private inner class EndlessScrollListener(lm: LinearLayoutManager?) : EndlessRecyclerOnScrollListener(lm) {
        override fun onLoadMore(page: Int, totalItemsCount: Int) {
            // The page and item counts from the listener are ignored. The view model's pageInfo
            // alone decides whether a placeholder row is added and another page is requested.
            if (PagingUtils.hasNextPage(viewModel.pageInfo)) {
                adapter?.addLoadingItem()
                viewModel.loadMore()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_report_cell_meeting_register_search_member_menu, menu)

        val searchMenuItem = menu.findItem(R.id.action_search)
        setupSearchView(searchMenuItem)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * With a null member no result is set, so the caller gets RESULT_CANCELED unless a result was
     * set earlier. The screen is left through super.onBackPressed in both cases.
     */
    private fun finishWithResult(memberUI: ReportCellMeetingRegisterCellMemberUI?, memberStatus: String) {
        memberUI?.let {
            Intent().apply {
                putExtra("br.com.velrerix.new_member", it)
                putExtra("br.com.velrerix.new_member_status", memberStatus)
            }.also { intent ->
                setResult(Activity.RESULT_OK, intent)
            }
        }

        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Only an OK result from the add-member screen is handled. If that result carries no
            // member, this screen stays open; otherwise the member and its status string, or an
            // empty string, are forwarded.
            requestCode == 97 && resultCode == Activity.RESULT_OK -> {
                val memberUI = data?.getParcelableExtra<ReportCellMeetingRegisterCellMemberUI>("br.com.velrerix.new_member")
                if (memberUI != null) {
                    val memberStatus = data?.getStringExtra("br.com.velrerix.new_member_status")
                    finishWithResult(memberUI, memberStatus ?: "")
                }
            }
        }
    }
}
